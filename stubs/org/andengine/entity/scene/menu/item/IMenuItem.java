// Stand-in for AndEngine's IMenuItem; every menu item here is also an Entity.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends ITouchArea {
	int getID();

	void setPosition(float pX, float pY);

	void onSelected();

	void onUnselected();
}
