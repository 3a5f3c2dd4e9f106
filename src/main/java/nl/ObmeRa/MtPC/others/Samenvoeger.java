package nl.ObmeRa.MtPC.others;

public class Samenvoeger {

	public static String[] deserialize(String input){
		// Trailing empty parts are dropped, so "naam_" yields one element.
		String[] split = input.split("_");
		return split;
	}
	
	/**
	 * A "_" in naam splits into extra parts.
	 */
	public static String serialize(String naam, String bericht){
		return naam + "_" + bericht;
	}
	
}
