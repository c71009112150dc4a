/*
 * A projectile entry loaded by name from Projectiles.xml with the filter list at index 4 of
 * LoadingPanel.Filters as attribute names; the getDps methods read its damage and blast values.
 */
package entities;

import prinoFen.LoadingPanel;

public class Projectile extends Entity {

    public Projectile(String name, Entities container) {
        super(name, "Projectiles.xml", null, LoadingPanel.Filters.get(4).getFilter(), false, null, container);

    }

}
