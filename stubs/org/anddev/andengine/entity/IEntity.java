// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	IEntity getParent();
	void setParent(IEntity pEntity);
	void onAttached();
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	float getRotation();
	void setRotation(float pRotation);
	void setScale(float pScale);
	void setAlpha(float pAlpha);
	void setColor(float pRed, float pGreen, float pBlue);
	float[] convertSceneToLocalCoordinates(float pX, float pY);
	float[] getSceneCenterCoordinates();
}
