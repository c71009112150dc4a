/*
 * An Entities subclass that adds nothing, passing the file and both attribute-name arrays straight
 * to Entities.
 */
package entities;

public class Hardpoints extends Entities {

    public Hardpoints(String file, String[] hpAttributeNames, String[] attributeNames) {
        super(file, hpAttributeNames, attributeNames);
    }
}
