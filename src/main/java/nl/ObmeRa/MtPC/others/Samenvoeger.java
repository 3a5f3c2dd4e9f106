package nl.ObmeRa.MtPC.others;

public class Samenvoeger {

	public static String[] deserialize(String input){
		// Split once: a player name holds no ":", the text may hold anything.
		String[] split = input.split(":", 2);
		return split;
	}
	
	public static String serialize(String naam, String bericht){
		return naam + ":" + bericht;
	}
	
}
