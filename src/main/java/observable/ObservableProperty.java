package observable;

import com.inmobi.media.Ff;

import me.ConsentDelayTask;

/**
 * Holds one value. A set runs only if beforeChange accepts it, and afterChange is notified after
 * the assignment.
 */
public abstract class ObservableProperty {

    private Object value;

    public ObservableProperty(Ff initialValue) {
        value = initialValue;
    }

    /**
     * The callback which is called before a change to property's value is performed.
     *
     * @param p        the property being changed.
     * @param oldValue value of the property before the change.
     * @param newValue the new value which will be assigned to the property
     *                 if the callback accepts it.
     * @return returns `true` if the new value should be accepted,
     *          `false` if the current value shall remain.
     */
    public boolean beforeChange(ConsentDelayTask p, Object oldValue, Object newValue) {
        // getClass() throws NullPointerException when p is null.
        p.getClass();
        return true;
    }

    /**
     * The callback which is called after the change of the property is made. The value of
     * the property has already been changed when this callback is invoked.
     *
     * @param p        the property that was changed.
     * @param oldValue value of the property before the change.
     * @param newValue the value which has been assigned to the property.
     */
    public abstract void afterChange(ConsentDelayTask p, Object oldValue, Object newValue);

    public Object getValue(Object thisRef, ConsentDelayTask property) {
        property.getClass();
        return value;
    }

    public void setValue(Object thisRef, ConsentDelayTask property, Object value) {
        property.getClass();
        Object oldValue = this.value;
        // A rejected change keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return;
        }
        // Assigned before afterChange, so the callback sees the new value.
        this.value = value;
        afterChange(property, oldValue, value);
    }

    @Override
    public String toString() {
        return "ObservableProperty(value=" + value + ')';
    }
}
