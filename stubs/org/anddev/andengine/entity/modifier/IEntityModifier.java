// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	public interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);
		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
