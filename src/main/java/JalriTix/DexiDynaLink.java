/*
 * Holds one feedback link: the aggregate whose value is copied, the basic attribute receiving it,
 * and the delay in iterations.
 */
package JalriTix;

public class DexiDynaLink
{
	DexiAttribute fAttribute;
	DexiAttribute fDynaLink;
	int fLag;

	public DexiDynaLink(DexiAttribute aAttr, DexiAttribute aDyn, int aLag)
	{
		fAttribute = aAttr;
		fDynaLink = aDyn;
		fLag = aLag;
	}

	public DexiAttribute getAttribute()
	{
		return fAttribute;
	}

	public DexiAttribute getDynaLink()
	{
		return fDynaLink;
	}

	public int getLag()
	{
		return fLag;
	}
}
