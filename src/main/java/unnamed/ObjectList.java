package unnamed;

/**
 * A growable array of non-null objects. size counts the filled slots.
 */
public final class ObjectList {
	// Fields
	private Object[] items;
	public int size; // 0 indicates an empty list
	private int growthPercent; // growth rate of this container in percent terms

	// Constructor
	public ObjectList() {
		this(10, 75);
	}

	// Constructor with initial size and growth rate
	private ObjectList(int initialSize, int growthRatePercent) {
		items = new Object[initialSize];
		growthPercent = growthRatePercent;
	}

	// Adds an item to the collection
	public final void add(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException("ArrayList cannot contain null.");
		}

		if (size >= items.length) {
			grow();
		}

		items[size++] = obj;
	}

	// Converts the collection to an Object array
	public final Object[] toArray(Object intoArray[]) {
		// intoArray must have at least size slots. Only the first size entries are written.
		System.arraycopy(items, 0, intoArray, 0, size);
		return intoArray;
	}

	// Increases the size of the list
	private void grow() {
		// Increase current size by growthPercent percent. At least increase by 1 item (no further)
		int currentLength = items.length;
		// With the defaults, 10 slots grow to 17 (10*75/100 = 7), then 17 grow to 29. A length of
		// 0 or 1 adds nothing here, so the step below adds one slot.
		int newLength = currentLength + ((currentLength * growthPercent) / 100);
		if (newLength == currentLength) {
			newLength++;
		}

		// Create new array and copy items
		Object newArray[] = new Object[newLength];
		System.arraycopy(items, 0, newArray, 0, size);
		items = newArray;
	}
}
