// Stands in for Create's contraption entity.
package com.simibubi.create.content.contraptions;

public class AbstractContraptionEntity {
}
