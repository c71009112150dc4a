/*
 * A hardpoint entry loaded from Hardpoints.xml with no hardpoint attribute names of its own.
 * isFighterHp, isCombatHp and isNormalHp classify it from its XML on each call: Is_Destroyable
 * text containing No marks a fighter hardpoint, a Fire_Cone_Width child a combat one, and neither
 * a normal one. getRealHardpointAttributes downcasts to CombatHardpoint or NormalHardpoint by that
 * classification, so the object's class must agree with its XML. getDps and calcHealth replace the
 * Entity versions with hardpoint-specific fields.
 */
package entities;

import prinoFen.LoadingPanel;

import java.util.LinkedList;

import org.jdom.Element;

public class Hardpoint extends Entity {

    /**
     * The methods of the same names below do not read these flags; they test the XML.
     */
    public boolean isFighterHp = false;
    public boolean isCombatHp = false;
    public boolean isNormalHp = false;

    public Hardpoint(String name, Entities container, String parent) {
        // Loads an existing entry by name, with the filter list at index 3 of LoadingPanel.Filters
        // as attribute names.
        super(name, "Hardpoints.xml", null, LoadingPanel.Filters.get(3).getFilter(), false, null, container);
    }

    public Hardpoint(String name, boolean isNew, String[] filter, String varOf, Entities container) {
        super(name, "Hardpoints.xml", null, filter, isNew, varOf, container);
    }

    public boolean isFighterHp() {

        // Needs an Is_Destroyable child: getChildText returns null without one, and contains then
        // throws NullPointerException.
        return root.getChildText("Is_Destroyable").contains("No");

    }

    public boolean isCombatHp() {
        // combat hardpoints haben eine Fire_Cone_Width

        if (root.getChild("Fire_Cone_Width") != null) {
            return true;
        }

        return false;
    }

    public boolean isNormalHp() {
        if (!isFighterHp() && !isCombatHp()) {
            return true;
        }

        return false;
    }

    public String toString() {
        return name;
    }

    public LinkedList<Element> getRealHardpointAttributes() {
        LinkedList<Element> result = new LinkedList<Element>();

        // Combat hardpoints that are not fighter ones give everything from CombatHardpoint.getAll,
        // fighter ones that class's attributes, and all others only NormalHardpoint's Health
        // element; a class that does not match throws ClassCastException.
        if (isCombatHp() && !isFighterHp()) {
            CombatHardpoint ch = (CombatHardpoint) this;
            for (Element e : ch.getAll()) {
                result.add(e);
            }

            return result;
        } else if (isFighterHp()) {
            CombatHardpoint ch = (CombatHardpoint) this;
            for (Element e : ch.getRealAttributes()) {
                result.add(e);
            }

            return result;
        } else {
            NormalHardpoint nh = (NormalHardpoint) this;
            result.add(nh.getRealHealth());

            return result;
        }

    }

    public int getDps() {
        double endDamage = 0;
        double reloadMin = 0;
        double reloadAvg = 0;
        double reloadMax = 0;
        double damage = 0;
        double pulse = 0;
        double arearange = 0;
        double areadamage = 0;

        if (projectile != null) {

            damage = calcValues("Projectile_Damage", 0.0, projectile.getRealAttributes());

            arearange = calcValues("Projectile_Blast_Area_Range", 1.0, projectile.getRealAttributes());

            areadamage = calcValues("Projectile_Blast_Area_Damage", 0.0, projectile.getRealAttributes());

            reloadMin = calcValues("Fire_Min_Recharge_Seconds", 1.0, getRealAttributes());
            reloadMax = calcValues("Fire_Max_Recharge_Seconds", 1.0, getRealAttributes());

            pulse = calcValues("Fire_Pulse_Count", 1.0, getRealAttributes());

            damage += areadamage / arearange;

            // Example: a recharge of 2 to 4 s averages 3, and damage 10 with no blast and 3 pulses
            // gives 10 * 3 / 3 = 10, returned as 11 because 1 is added after truncation. Defaults
            // match Entity.getDps, with 1 for both recharge bounds.
            reloadAvg = (reloadMax + reloadMin) / 2;

            endDamage = (damage * pulse) / reloadAvg;
        } else {
            return 0;
        }

        return (int) endDamage + 1;
    };

    public int calcHealth() {

        double shield = 0;
        double refresh = 0;
        double health = 0;

        // Same sum as Entity.calcHealth, but with Health instead of Tactical_Health and no
        // squadron lookup.
        shield = calcValues("Shield_Points", 0.0, getRealAttributes());

        refresh = calcValues("Shield_Refresh_Rate", 0.0, getRealAttributes());

        health = calcValues("Health", 0.0, getRealAttributes());

        return (int) (shield + refresh + health);
    }
}
