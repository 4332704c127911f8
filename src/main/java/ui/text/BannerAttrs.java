/*
 * Holds a fixed table of nine int values named attrs for the banner.
 */
package ui.text;

public final class BannerAttrs
{

	public static final int[] attrs = 
	{
		2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
		2130969312, 2130969313, 2130969314
	};

}
