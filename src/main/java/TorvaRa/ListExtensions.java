/*
 * Static helpers that edit an ArrayList in place: replacing its contents, adding an item only when
 * it is absent, and removing one match or every match. The Iterable overloads call the single-item
 * ones for each element. They close the iterator if it is Closeable and pass checked exceptions on
 * unchecked through rethrow.
 */
package TorvaRa;

public class ListExtensions<T> // static class
{
	/**
	 * A null argument still yields a list of one element, and that element is null.
	 */
	public static void SetTo(java.util.ArrayList this_, Object aList)
	{
		this_.clear();
		this_.add(aList);
	}
	
	public static void SetTo(java.util.ArrayList this_, java.lang.Iterable aList)
	{
		this_.clear();
		if (aList != null)
			this_.addAll((java.util.ArrayList) RemObjects.Elements.Linq.__Extensions.ToList(aList));
	}
	
	public static void Include(java.util.ArrayList this_, Object aValue)
	{
		if (!this_.contains(aValue))
		{
			this_.add(aValue);
		}
	}
	
	public static void Include(java.util.ArrayList this_, java.lang.Iterable collection)
	{
		try
		{
			if (collection != null)
			{
				java.util.Iterator<Object> e1 = collection.iterator();
				if (e1 != null)
				try
				{
					while (e1.hasNext())
					{
						// next() is typed Object, so this picks the single-item overload, and a
						// nested Iterable is added as one item.
						Include(this_, e1.next());
					}
				}
				finally
				{
					if (e1 instanceof java.io.Closeable)
						((java.io.Closeable) e1).close();
				}
			}
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}
	
	public static void Exclude(java.util.ArrayList this_, Object itemToExclude, boolean allOccurrences)
	{
		int i = RemObjects.Elements.RTL.ImmutableList.IndexOf__$mapped__(this_, itemToExclude);
		while (i >= 0)
		{
			// i is an int, so remove drops the element by position, not by equals.
			this_.remove(i);								
			// With false, only the first match is removed; with true, the search repeats until
			// IndexOf gives a negative index, so every match is removed.
			if (allOccurrences)
				i = RemObjects.Elements.RTL.ImmutableList.IndexOf__$mapped__(this_, itemToExclude);							
			else
				i = -1;
		}
	}
	
	public static void Exclude(java.util.ArrayList this_, java.lang.Iterable collection, boolean allOccurrences)
	{
		try
		{
			if (collection != null)
			{
				java.util.Iterator<Object> e1 = collection.iterator();
				if (e1 != null)
				try
				{
					while (e1.hasNext())
					{
						Exclude(this_, e1.next(), allOccurrences);
					}
				}
				finally
				{
					if (e1 instanceof java.io.Closeable)
						((java.io.Closeable) e1).close();
				}
			}
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it as checked.
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
	{
		throw (E) thrown;
	}

}
