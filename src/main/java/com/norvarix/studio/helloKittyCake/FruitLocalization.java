/*
 * Declares the eleven locale codes the game supports, with English as the fallback.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.Localization;

public class FruitLocalization extends Localization 
{
	@Override
	protected void onConfigureLocale() 
	{
		availableLocale 	= 	new String[] { "en", "fr", "zh", "zh_CN", "de", "ko", "ja" , "pt", "es", "it", "pt_BR" };
		defaultLocale 		= 	"en";
	}
}
