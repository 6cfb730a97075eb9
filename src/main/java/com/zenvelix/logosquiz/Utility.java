/*
 * Keeps app-wide static state for a logo quiz. Two parallel tables hold drawable resource IDs
 * indexed by category and logo number, one for the unsolved image and one for the solved image,
 * and a reward counter sets how many hints are available. updateMenuHintText reads that hint count
 * through getNumHints and writes it into the title of one menu item, so it has to be called again
 * after rewardCount changes for the title to stay current. putInt and checkInt work as a pair:
 * putInt turns an integer into a salted SHA-256 hex string, and checkInt rebuilds that string for
 * an integer and compares it with a stored one. Every member is static, so all callers share one
 * copy for the whole process even though the class extends Application.
 */
package com.zenvelix.logosquiz;

import android.app.Application;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

//Class that holds the resources
public class Utility extends Application {  
    // 0 = Unused
    // 1 = Cars
    // 2 = Airlines
    // 3 = Tech Companies
    // 4 = Restaurants
    // Index 0 of each category is left empty
    public static int[][] resources = {
    	null, //Unused
    	{ //Cars
	    0,
	    R.drawable.unsolvedlogo_honda,
	    R.drawable.unsolvedlogo_infiniti,
	    R.drawable.unsolvedlogo_cadillac,
	    R.drawable.unsolvedlogo_audi,
	    R.drawable.unsolvedlogo_oldsmobile,
	    R.drawable.unsolvedlogo_lexus,
	    R.drawable.unsolvedlogo_hyundai,
	    R.drawable.unsolvedlogo_citroen,
	    R.drawable.unsolvedlogo_bentley,
	    R.drawable.unsolvedlogo_chevrolet,
	    R.drawable.unsolvedlogo_renault,
	    R.drawable.unsolvedlogo_jaguar,
	    R.drawable.solvedlogo_volkswagen,
	    R.drawable.unsolvedlogo_dodge,
	    R.drawable.unsolvedlogo_buick,
	    R.drawable.unsolvedlogo_subaru,
	    R.drawable.unsolvedlogo_opel,
	    R.drawable.unsolvedlogo_mitsubishi,
	    R.drawable.unsolvedlogo_mercedesbenz,
	    R.drawable.unsolvedlogo_toyota,
	    R.drawable.unsolvedlogo_mazda,
	    R.drawable.unsolvedlogo_nissan,
	    R.drawable.unsolvedlogo_volvo,
	    R.drawable.unsolvedlogo_fiat,
	    R.drawable.unsolvedlogo_peugeot,
	    R.drawable.unsolvedlogo_ferrari,
	    R.drawable.unsolvedlogo_acura,
	    R.drawable.unsolvedlogo_suzuki,
	    R.drawable.unsolvedlogo_saturn,
	    R.drawable.unsolvedlogo_mercury,
	    R.drawable.unsolvedlogo_alfaromeo,
	    R.drawable.unsolvedlogo_pontiac,
	    R.drawable.unsolvedlogo_rollsroyce,
	    R.drawable.unsolvedlogo_ram,
	    R.drawable.unsolvedlogo_scion,
	    R.drawable.unsolvedlogo_maybach,
	    R.drawable.unsolvedlogo_kia,
	    R.drawable.unsolvedlogo_bmw,
	    R.drawable.unsolvedlogo_lincoln,
	    R.drawable.unsolvedlogo_saab,
	    R.drawable.unsolvedlogo_ford,
	    R.drawable.unsolvedlogo_vauxhall,
    	},
    	{ //Airlines
    	0,
    	R.drawable.unsolvedlogo_britishairways,
    	R.drawable.unsolvedlogo_qatarairways,
    	R.drawable.unsolvedlogo_airfrance,
    	R.drawable.unsolvedlogo_saudia,
    	R.drawable.unsolvedlogo_alitalia,
    	R.drawable.unsolvedlogo_airnewzealand,
    	R.drawable.unsolvedlogo_deltaairlines,
    	R.drawable.unsolvedlogo_airindia,
    	R.drawable.unsolvedlogo_westjet,
    	R.drawable.unsolvedlogo_ryanair,
    	R.drawable.unsolvedlogo_ana,
    	R.drawable.unsolvedlogo_americanairlines,
    	R.drawable.unsolvedlogo_lufthansa,
    	R.drawable.unsolvedlogo_brusselsairlines,
    	R.drawable.unsolvedlogo_cathaypacific,
    	R.drawable.unsolvedlogo_unitedairlines,
    	R.drawable.unsolvedlogo_croatiaairlines,
    	R.drawable.unsolvedlogo_elal,
    	R.drawable.unsolvedlogo_malaysiaairlines,
    	R.drawable.unsolvedlogo_qantas,
    	R.drawable.unsolvedlogo_singaporeairlines,
    	R.drawable.unsolvedlogo_southwest,
    	R.drawable.unsolvedlogo_thaiairways,
    	R.drawable.unsolvedlogo_klm,
    	R.drawable.unsolvedlogo_emirates,
    	R.drawable.unsolvedlogo_aeromexico,
    	R.drawable.unsolvedlogo_alaskaairlines,
    	R.drawable.unsolvedlogo_southafricanairways,
    	R.drawable.unsolvedlogo_swissinternationalairlines,
    	R.drawable.unsolvedlogo_turkishairlines,
    	R.drawable.unsolvedlogo_aeroflot,
    	R.drawable.unsolvedlogo_aircanada,
    	R.drawable.unsolvedlogo_japanairlines,
    	R.drawable.unsolvedlogo_iberia,
    	R.drawable.unsolvedlogo_chinasouthernairlines,
    	R.drawable.unsolvedlogo_jetblue,
    	R.drawable.unsolvedlogo_koreanair,
    	R.drawable.unsolvedlogo_scandinavianairlines,
    	R.drawable.unsolvedlogo_tamairlines,
    	},
    	{ //Technology
    	0,
    	R.drawable.unsolvedlogo_yahoo,
    	R.drawable.solvedlogo_opera,
    	R.drawable.unsolvedlogo_intel,
    	R.drawable.unsolvedlogo_adobe,
    	R.drawable.solvedlogo_facebook,
    	R.drawable.unsolvedlogo_amd,
    	R.drawable.unsolvedlogo_google,
    	R.drawable.unsolvedlogo_microsoft,
    	R.drawable.unsolvedlogo_nvidia,
    	R.drawable.solvedlogo_twitter,
    	R.drawable.unsolvedlogo_motorola,
    	R.drawable.solvedlogo_apple,
    	R.drawable.unsolvedlogo_hewlettpackard,
    	R.drawable.unsolvedlogo_verisign,
    	R.drawable.unsolvedlogo_cisco,
    	R.drawable.unsolvedlogo_wikipedia,
    	R.drawable.unsolvedlogo_xerox,
    	R.drawable.unsolvedlogo_sunmicrosystems,
    	R.drawable.unsolvedlogo_logitech,
    	R.drawable.unsolvedlogo_dell,
    	R.drawable.unsolvedlogo_msn,
    	R.drawable.unsolvedlogo_blackberry,
    	R.drawable.unsolvedlogo_firefox,
    	R.drawable.unsolvedlogo_lg,
    	R.drawable.unsolvedlogo_att,
    	R.drawable.solvedlogo_windows,
    	R.drawable.solvedlogo_chrome,
    	R.drawable.unsolvedlogo_samsung,
    	R.drawable.unsolvedlogo_huawei,
    	R.drawable.solvedlogo_researchinmotion,
    	R.drawable.solvedlogo_internetexplorer,
    	R.drawable.unsolvedlogo_android,
    	R.drawable.unsolvedlogo_skype,
    	//Internet
    	R.drawable.unsolvedlogo_amazon,
    	R.drawable.unsolvedlogo_ebay,
    	R.drawable.unsolvedlogo_youtube,
    	R.drawable.unsolvedlogo_linkedin,
    	R.drawable.unsolvedlogo_bing,
    	R.drawable.unsolvedlogo_craigslist,
    	R.drawable.unsolvedlogo_flickr,
    	//Camera and other things
    	R.drawable.unsolvedlogo_kodak,
    	R.drawable.unsolvedlogo_sony,
    	R.drawable.unsolvedlogo_canon,
    	R.drawable.unsolvedlogo_generalelectric,
    	R.drawable.unsolvedlogo_nokia,
    	R.drawable.unsolvedlogo_sap,
    	},
    	{ //Restaurants
    	0,
    	R.drawable.unsolvedlogo_starbucks,
    	R.drawable.unsolvedlogo_wendys,
    	R.drawable.unsolvedlogo_chipotle,
    	R.drawable.unsolvedlogo_pizzahut,
    	R.drawable.unsolvedlogo_applebees,
    	R.drawable.unsolvedlogo_hooters,
    	R.drawable.unsolvedlogo_arbys,
    	R.drawable.unsolvedlogo_longjohnsilvers,
    	R.drawable.unsolvedlogo_mcdonalds,
    	R.drawable.unsolvedlogo_outbacksteakhouse,
    	R.drawable.unsolvedlogo_dennys,
    	R.drawable.unsolvedlogo_jackinthebox,
    	R.drawable.unsolvedlogo_harveys,
    	R.drawable.unsolvedlogo_crackerbarrel,
    	R.drawable.unsolvedlogo_redlobster,
    	R.drawable.unsolvedlogo_kfc,
    	R.drawable.unsolvedlogo_ihop,
    	R.drawable.unsolvedlogo_dairyqueen,
    	R.drawable.unsolvedlogo_cheesecakefactory,
    	R.drawable.unsolvedlogo_littlecaesars,
    	R.drawable.unsolvedlogo_subway,
    	R.drawable.unsolvedlogo_chickfila,
    	R.drawable.unsolvedlogo_rubytuesday,
    	R.drawable.unsolvedlogo_popeyes,
    	R.drawable.unsolvedlogo_aw,
    	R.drawable.unsolvedlogo_burgerking,
    	R.drawable.unsolvedlogo_dunkindonuts,
    	R.drawable.unsolvedlogo_papajohnspizza,
    	R.drawable.unsolvedlogo_sonicdrivein,
    	R.drawable.unsolvedlogo_tgifridays,
    	R.drawable.unsolvedlogo_timhortons,
    	R.drawable.unsolvedlogo_dominospizza,
    	R.drawable.unsolvedlogo_tacobell,
    	R.drawable.unsolvedlogo_quiznos,
    	R.drawable.unsolvedlogo_innout,
    	R.drawable.unsolvedlogo_baskinrobbins,
    	R.drawable.unsolvedlogo_whitecastle,
    	R.drawable.unsolvedlogo_chilis,
    	R.drawable.unsolvedlogo_roundtable,
    	},
	};
    
    /**
     * Same layout as resources, with entries lined up position by position, so
     * solvedResources[category][logo] gives the solved image of the logo that
     * resources[category][logo] shows unsolved. A change to one table's order must be made in the
     * other too. Row 0 is null and column 0 holds 0, so valid indices start at 1 in both tables,
     * and reading row 0 throws a NullPointerException.
     */
    public static int[][] solvedResources = {
    	null, //Unused
    	{ //Cars
	    0,
	    R.drawable.solvedlogo_honda,
	    R.drawable.solvedlogo_infiniti,
	    R.drawable.solvedlogo_cadillac,
	    R.drawable.solvedlogo_audi,
	    R.drawable.solvedlogo_oldsmobile,
	    R.drawable.solvedlogo_lexus,
	    R.drawable.solvedlogo_hyundai,
	    R.drawable.solvedlogo_citroen,
	    R.drawable.solvedlogo_bentley,
	    R.drawable.solvedlogo_chevrolet,
	    R.drawable.solvedlogo_renault,
	    R.drawable.solvedlogo_jaguar,
	    R.drawable.solvedlogo_volkswagen,
	    R.drawable.solvedlogo_dodge,
	    R.drawable.solvedlogo_buick,
	    R.drawable.solvedlogo_subaru,
	    R.drawable.solvedlogo_opel,
	    R.drawable.solvedlogo_mitsubishi,
	    R.drawable.solvedlogo_mercedesbenz,
	    R.drawable.solvedlogo_toyota,
	    R.drawable.solvedlogo_mazda,
	    R.drawable.solvedlogo_nissan,
	    R.drawable.solvedlogo_volvo,
	    R.drawable.solvedlogo_fiat,
	    R.drawable.solvedlogo_peugeot,
	    R.drawable.solvedlogo_ferrari,
	    R.drawable.solvedlogo_acura,
	    R.drawable.solvedlogo_suzuki,
	    R.drawable.solvedlogo_saturn,
	    R.drawable.solvedlogo_mercury,
	    R.drawable.solvedlogo_alfaromeo,
	    R.drawable.solvedlogo_pontiac,
	    R.drawable.solvedlogo_rollsroyce,
	    R.drawable.solvedlogo_ram,
	    R.drawable.solvedlogo_scion,
	    R.drawable.solvedlogo_maybach,
	    R.drawable.solvedlogo_kia,
	    R.drawable.solvedlogo_bmw,
	    R.drawable.solvedlogo_lincoln,
	    R.drawable.solvedlogo_saab,
	    R.drawable.solvedlogo_ford,
	    R.drawable.solvedlogo_vauxhall,
    	},
    	{ //Airlines
    	0,
    	R.drawable.solvedlogo_britishairways,
    	R.drawable.solvedlogo_qatarairways,
    	R.drawable.solvedlogo_airfrance,
    	R.drawable.solvedlogo_saudia,
    	R.drawable.solvedlogo_alitalia,
    	R.drawable.solvedlogo_airnewzealand,
    	R.drawable.solvedlogo_deltaairlines,
    	R.drawable.solvedlogo_airindia,
    	R.drawable.solvedlogo_westjet,
    	R.drawable.solvedlogo_ryanair,
    	R.drawable.solvedlogo_ana,
    	R.drawable.solvedlogo_americanairlines,
    	R.drawable.solvedlogo_lufthansa,
    	R.drawable.solvedlogo_brusselsairlines,
    	R.drawable.solvedlogo_cathaypacific,
    	R.drawable.solvedlogo_unitedairlines,
    	R.drawable.solvedlogo_croatiaairlines,
    	R.drawable.solvedlogo_elal,
    	R.drawable.solvedlogo_malaysiaairlines,
    	R.drawable.solvedlogo_qantas,
    	R.drawable.solvedlogo_singaporeairlines,
    	R.drawable.solvedlogo_southwest,
    	R.drawable.solvedlogo_thaiairways,
    	R.drawable.solvedlogo_klm,
    	R.drawable.solvedlogo_emirates,
    	R.drawable.solvedlogo_aeromexico,
    	R.drawable.solvedlogo_alaskaairlines,
    	R.drawable.solvedlogo_southafricanairways,
    	R.drawable.solvedlogo_swissinternationalairlines,
    	R.drawable.solvedlogo_turkishairlines,
    	R.drawable.solvedlogo_aeroflot,
    	R.drawable.solvedlogo_aircanada,
    	R.drawable.solvedlogo_japanairlines,
    	R.drawable.solvedlogo_iberia,
    	R.drawable.solvedlogo_chinasouthernairlines,
    	R.drawable.solvedlogo_jetblue,
    	R.drawable.solvedlogo_koreanair,
    	R.drawable.solvedlogo_scandinavianairlines,
    	R.drawable.solvedlogo_tamairlines,
    	},
    	{ //Technology
    	0,
    	R.drawable.solvedlogo_yahoo,
    	R.drawable.solvedlogo_opera,
    	R.drawable.solvedlogo_intel,
    	R.drawable.solvedlogo_adobe,
    	R.drawable.solvedlogo_facebook,
    	R.drawable.solvedlogo_amd,
    	R.drawable.solvedlogo_google,
    	R.drawable.solvedlogo_microsoft,
    	R.drawable.solvedlogo_nvidia,
    	R.drawable.solvedlogo_twitter,
    	R.drawable.solvedlogo_motorola,
    	R.drawable.solvedlogo_apple,
    	R.drawable.solvedlogo_hewlettpackard,
    	R.drawable.solvedlogo_verisign,
    	R.drawable.solvedlogo_cisco,
    	R.drawable.solvedlogo_wikipedia,
    	R.drawable.solvedlogo_xerox,
    	R.drawable.solvedlogo_sunmicrosystems,
    	R.drawable.solvedlogo_logitech,
    	R.drawable.solvedlogo_dell,
    	R.drawable.solvedlogo_msn,
    	R.drawable.solvedlogo_blackberry,
    	R.drawable.solvedlogo_firefox,
    	R.drawable.solvedlogo_lg,
    	R.drawable.solvedlogo_att,
    	R.drawable.solvedlogo_windows,
    	R.drawable.solvedlogo_chrome,
    	R.drawable.solvedlogo_samsung,
    	R.drawable.solvedlogo_huawei,
    	R.drawable.solvedlogo_researchinmotion,
    	R.drawable.solvedlogo_internetexplorer,
    	R.drawable.solvedlogo_android,
    	R.drawable.solvedlogo_skype,
    	//Internet
    	R.drawable.solvedlogo_amazon,
    	R.drawable.solvedlogo_ebay,
    	R.drawable.solvedlogo_youtube,
    	R.drawable.solvedlogo_linkedin,
    	R.drawable.solvedlogo_bing,
    	R.drawable.solvedlogo_craigslist,
    	R.drawable.solvedlogo_flickr,
    	//Camera and others
    	R.drawable.solvedlogo_kodak,
    	R.drawable.solvedlogo_sony,
    	R.drawable.solvedlogo_canon,
    	R.drawable.solvedlogo_generalelectric,
    	R.drawable.solvedlogo_nokia,
    	R.drawable.solvedlogo_sap,
     	},
    	{ //Restaurants
    	0,
    	R.drawable.solvedlogo_starbucks,
    	R.drawable.solvedlogo_wendys,
    	R.drawable.solvedlogo_chipotle,
    	R.drawable.solvedlogo_pizzahut,
    	R.drawable.solvedlogo_applebees,
    	R.drawable.solvedlogo_hooters,
    	R.drawable.solvedlogo_arbys,
    	R.drawable.solvedlogo_longjohnsilvers,
    	R.drawable.solvedlogo_mcdonalds,
    	R.drawable.solvedlogo_outbacksteakhouse,
    	R.drawable.solvedlogo_dennys,
    	R.drawable.solvedlogo_jackinthebox,
    	R.drawable.solvedlogo_harveys,
    	R.drawable.solvedlogo_crackerbarrel,
    	R.drawable.solvedlogo_redlobster,
    	R.drawable.solvedlogo_kfc,
    	R.drawable.solvedlogo_ihop,
    	R.drawable.solvedlogo_dairyqueen,
    	R.drawable.solvedlogo_cheesecakefactory,
    	R.drawable.solvedlogo_littlecaesars,
    	R.drawable.solvedlogo_subway,
    	R.drawable.solvedlogo_chickfila,
    	R.drawable.solvedlogo_rubytuesday,
    	R.drawable.solvedlogo_popeyes,
    	R.drawable.solvedlogo_aw,
    	R.drawable.solvedlogo_burgerking,
    	R.drawable.solvedlogo_dunkindonuts,
    	R.drawable.solvedlogo_papajohnspizza,
    	R.drawable.solvedlogo_sonicdrivein,
    	R.drawable.solvedlogo_tgifridays,
    	R.drawable.solvedlogo_timhortons,
    	R.drawable.solvedlogo_dominospizza,
    	R.drawable.solvedlogo_tacobell,
    	R.drawable.solvedlogo_quiznos,
    	R.drawable.solvedlogo_innout,
    	R.drawable.solvedlogo_baskinrobbins,
    	R.drawable.solvedlogo_whitecastle,
    	R.drawable.solvedlogo_chilis,
    	R.drawable.solvedlogo_roundtable,
    	},
    };
    //Hints
    public static int rewardCount = 0;
    /**
     * Number of rewards that make up one hint; getNumHints divides rewardCount by it. With zero,
     * the double division gives Infinity, or NaN when rewardCount is also zero, and the int cast
     * turns these into Integer.MAX_VALUE or 0.
     */
    public static int rewardNeed = 3;
	/**
	 * Sets the title of the menu_test item to the current hint count followed by a singular or
	 * plural word. It reads the static counters at call time, so the menu shows a stale number
	 * until this runs again.
	 */
	public static void updateMenuHintText(Menu menu)
	{
		// findItem returns null when the menu has no item with this id, and the setTitle call
		// below would then throw a NullPointerException, so the menu passed in must contain
		// menu_test.
		MenuItem rewardsText = menu.findItem(R.id.menu_test);
		// The plural form is the default and covers every count except exactly one, including 0
		// and negative values.
		String hint = "unlocks";
		// Example: rewardCount 4 with rewardNeed 3 gives one hint and the title "1 unlock";
		// rewardCount 6 gives "2 unlocks".
		if (Utility.getNumHints()==1)
			hint = "unlock";
		// getNumHints is evaluated again here rather than reused from the check above, so both
		// reads see the static fields as they are at that moment.
		rewardsText.setTitle(Integer.toString(Utility.getNumHints()) +" "+hint);
	}
	/**
	 * Number of whole hints earned, derived on each call from rewardCount and rewardNeed rather
	 * than stored.
	 */
	public static int getNumHints()
	{
		// Example: 7 rewards with rewardNeed 3 gives 7/3 = 2.33, floored to 2. Math.floor rounds
		// toward negative infinity, so a rewardCount of -1 gives -1 where plain int division would
		// give 0.
		return (int) Math.floor((double)rewardCount/rewardNeed);
	}
	
	public static String key="none";

	/**
	 * The hint-point hash that every screen stores beside rewardCount. When SHA-256 is missing,
	 * checkInt fails, so the screen that asked closes.
	 */
	public static String putInt(int n) {
		// The salt is placed before the number so that the hash depends on more than the integer
		// alone. It must be identical to the string in checkInt, or no hash made here will ever
		// verify.
		String secret = "REPLACE_WITH_HASH_SALT";
		// Receives either the hex digest or the fallback value from the catch block; exactly one
		// of the two paths assigns it.
		String result;
		// The only checked failure in this block is the digest algorithm being unavailable.
		try {
			// Throws NoSuchAlgorithmException when no installed provider supplies SHA-256, which
			// sends control to the catch block.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The input is the salt text directly followed by the decimal form of n, for example
			// the salt then "12" for 12 or the salt then "-12" for -12, encoded with the platform
			// default charset.
			md.update((secret + Integer.toString(n)).getBytes());

			// SHA-256 always produces 32 bytes, so the hex string built below is always 64
			// characters long.
			byte byteData[] = md.digest();

			// convert the bytes to hex
			StringBuffer sb = new StringBuffer();
			// Each byte becomes exactly two hex characters in order, so the output keeps a fixed
			// width and can be compared as a plain string.
			for (int i = 0; i < byteData.length; i++) {
				// Masking with 0xff turns the signed byte into 0 to 255, and adding 0x100 forces
				// three hex digits so that substring(1) leaves a zero-padded pair. Example: byte
				// 0x0a becomes 266, which is "10a", giving "0a"; byte -1 becomes 511, which is
				// "1ff", giving "ff". Letters come out lowercase.
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
						.substring(1));
			}

			// The result is the 64-character lowercase hex form of the digest.
			result = new String(sb.toString());
		} catch (NoSuchAlgorithmException e) {
			// When SHA-256 is unavailable the salt itself is returned instead of a hash. checkInt
			// returns false in that same situation, so this value never verifies.
			result = secret;
		}
		// A single return for both paths; the method never returns null and never throws for any
		// int.
		return result;
	}

	/**
	 * Recomputes the salted SHA-256 hex string for n in the same way as putInt and reports whether
	 * it equals hash. Any change to the salt, the input format or the hex encoding must be made in
	 * both methods together.
	 */
	public static boolean checkInt(int n, String hash) {
		// Must match the salt in putInt character for character.
		String secret = "REPLACE_WITH_HASH_SALT";
		// Initialised before the try block so that the variable has a value on every path the
		// compiler can see.
		String result = secret;
		try {
			// If this throws, the catch block returns false without comparing anything.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// Builds the same input as putInt, salt followed by the decimal n, so an unchanged
			// number reproduces the stored digest.
			md.update((secret + Integer.toString(n)).getBytes());

			// Produces the 32-byte digest that is turned into hex below.
			byte byteData[] = md.digest();

			// convert the bytes to hex
			StringBuffer sb = new StringBuffer();
			// Walks every digest byte in order, as putInt does, so both methods produce strings of
			// the same length.
			for (int i = 0; i < byteData.length; i++) {
				// Uses the same zero-padded two-digit lowercase encoding as putInt, which the
				// exact string comparison at the end depends on.
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
						.substring(1));
			}

			// At this point result holds the 64-character hex digest for n.
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm is reported as a failed check rather than thrown, so callers
			// cannot tell it apart from a hash that does not match.
			return false;
		}

		// The comparison is exact and case-sensitive, so an uppercase copy of a correct hash
		// fails. A null hash returns false, because String.equals returns false for null.
		return result.equals(hash);
	}

}
