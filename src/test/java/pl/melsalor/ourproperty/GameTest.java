/*
 * Captures what Game.main prints for three mod names and checks that all three behaviours,
 * registered on one shared block key, answer a click, then a collision, in registration order.
 */
package pl.melsalor.ourproperty;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import standin.Game;

public class GameTest {
    @Test
    public void everyBehaviourOfTheBlockAnswersInOrder() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Game.main(new String[] {"a", "b", "c"});
        // Puts the real console back before asserting, so output after this test is not captured.
        System.setOut(console);
        assertEquals(String.format("a: click%nb: click%nc: click%nhandled: true%na: collision%nb: collision%nc: collision%n"),
                out.toString());
    }
}
