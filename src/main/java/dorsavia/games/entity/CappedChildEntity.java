/*
 * Overrides attachChild so the child list is created on the first attach with room for 80 entries;
 * each child is then added, given this entity as its parent and told it is attached.
 */
package dorsavia.games.entity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.SmartList;

public final class CappedChildEntity extends Entity {

	private final int capacity;
	
	public CappedChildEntity() {
		super();
		this.capacity = 80;
	}
	
	@Override
	public final void attachChild(final IEntity pEntity) {
		if(this.mChildren == null) {
			this.mChildren = new SmartList<IEntity>(this.capacity);
		}

		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}
}
