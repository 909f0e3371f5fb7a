/*
 * Typed list of DexiScale items, built empty or from any Iterable.
 */
package JalriTix;

public class DexiScaleList extends DexiList<DexiScale>
{

	public DexiScaleList() 
	{	}

	public DexiScaleList(Iterable<DexiScale> InList) 
	{
		super(InList);
	}
}
