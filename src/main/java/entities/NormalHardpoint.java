/*
 * A hardpoint with neither fighter nor combat traits, whose only specific value is its Health
 * element. After loading through Hardpoint, it keeps a direct reference to the entry's Health
 * child, which getRealHealth hands out and setHealth writes. getHealth reads Health from the
 * attributes list instead, so Health must be among the attribute names.
 */
package entities;

import misc.ListXml;

import org.jdom.Element;

public class NormalHardpoint extends Hardpoint {

    protected Element health;

    public NormalHardpoint(String name, boolean isNew, String[] hpAttributeNames, String varof, Entities container) {
        super(name, isNew, hpAttributeNames, varof, container);

        isNormalHp = true;

        // direkter zugriff auf das Health element im xml
        health = root.getChild("Health");
    }

    protected String getHealth() {
        return ListXml.findSpecificElement("Health", attributes).getText();
    }

    protected void setHealth(String value) {
        // Both writes need a Health child; without one, they throw NullPointerException.
        root.getChild("Health").setText(value);
        health.setText(value);
    }

    public Element getRealHealth() {
        return health;
    }

}
