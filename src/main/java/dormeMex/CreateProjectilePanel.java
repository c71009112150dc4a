/*
 * Hardpoint-style form that always uses Projectiles.xml, whatever file is passed in.
 */
package dormeMex;

import entities.Entity;

public class CreateProjectilePanel extends CreateHpPanel {

	public CreateProjectilePanel(String file, Entity e, boolean b) {
		super("Projectiles.xml", e, b);
		CreateProjectilePanel.file = "Projectiles.xml";
	}
}
