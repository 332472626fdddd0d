/*
 * Holds one player's card data, picks card colors from its cardType and league text, and binds its
 * fields to an InsertHelper for a database insert. The color methods test cardType first and fall
 * back to substrings of league, so league must be non-null whenever cardType alone does not
 * decide. bindTo writes to fixed column positions 1 to 33.
 */
package de.alnevik.model;

import android.database.DatabaseUtils.InsertHelper;

import de.alnevik.colors.ColorValues;
import de.alnevik.colors.GradientColors;

public class PlayerRecord {

	public long playerId;
	public String firstName;
	public String lastName;
	public String cardType;
	public int rating;
	public int pace;
	public int shooting;
	public int passing;
	public int dribbling;
	public int defending;
	public int physical;
	public int weakFoot;
	public int skillMoves;
	public int height;
	public int weight;
	public String position;
	public String nationality;
	public int chemistry;
	public String league;
	public String club;
	/**
	 * Starts empty, so bindTo leaves column 21 unbound until a description is set.
	 */
	public String description = "";
	public int sprintSpeed;
	public int agility;
	public int balance;
	public int bonusOne;
	public int bonusTwo;
	public int attackingWork;
	public int defensiveWork;
	public int crossing;
	public int heading;
	public int finishing;
	public int version;
	
	public PlayerExtra extras;
	public String imageUrl = null;
	public String extraInfo = null;
	
	public long updatedAt;
	
	/**
	 * Returns entry playerColorId of a gradient chosen first by card type, then by league tier,
	 * and 0 when nothing matches; playerColorId must be a valid index for the chosen array.
	 * Example: cardType "TOTS" with league "Gold" yields blue, because the cardType checks run
	 * first.
	 */
	public final int getTierValue(int playerColorId)
	{
		int retValue = 0;
		
		if (cardType != null)
		{
			if (cardType.contains("IF"))
				retValue = GradientColors.darkGradient[playerColorId];
			else if (cardType.contains("MOTM"))
				retValue = GradientColors.orangeGradient[playerColorId];
			else if (cardType.contains("TOTY") || cardType.contains("TOTS"))
				retValue = GradientColors.blueGradient[playerColorId];
			else if (league.contains("Gold"))
				retValue = GradientColors.yellowGradient[playerColorId];
			else if (league.contains("Silver"))
				retValue = GradientColors.silverGradient[playerColorId];
			else if (league.contains("Bronze"))
				retValue = GradientColors.bronzeGradient[playerColorId];
		}
		else
		{	
			if (league.contains("Gold"))
				retValue = GradientColors.yellowGradient[playerColorId];
			else if (league.contains("Silver"))
				retValue = GradientColors.silverGradient[playerColorId];
			else if (league.contains("Bronze"))
				retValue = GradientColors.bronzeGradient[playerColorId];
		}
		
		return retValue;
	}
	
	/**
	 * White for cards whose type contains "IF", black for all others, including a null cardType.
	 */
	public final int getBaseValue()
	{
		if (cardType != null && cardType.contains("IF"))
			return ColorValues.white;
		else
			return ColorValues.black;
	}
	
	/**
	 * Only "IF" cards take entry 1 of their league's gradient; every other card, and an IF card
	 * whose league names no tier, gets white.
	 */
	public final int getFirstTierValue()
	{
		if (cardType != null && cardType.contains("IF"))
		{
			if (league.contains("Gold"))
				return GradientColors.yellowGradient[1];
			else if (league.contains("Silver"))
				return GradientColors.silverGradient[1];
			else if (league.contains("Bronze"))
				return GradientColors.bronzeGradient[1];
		}
		
		return ColorValues.white;
	}
	
	/**
	 * Column numbers are fixed positions, not field order: version is bound at 33, after updatedAt
	 * at 32. cardType, description and the two bonus values are bound only when non-empty or
	 * non-zero. extras, imageUrl and extraInfo are not bound.
	 */
	public final InsertHelper bindTo(InsertHelper item)
	{
		final InsertHelper retVal = item;
		
		retVal.bind(1, playerId);
		retVal.bind(2, firstName);
		retVal.bind(3, lastName);
		if (cardType != null && cardType.length() > 0)
			retVal.bind(4, cardType);
		retVal.bind(5, rating);
		retVal.bind(6, pace);
		retVal.bind(7, shooting);
		retVal.bind(8, passing);
		retVal.bind(9, dribbling);
		retVal.bind(10, defending);
		retVal.bind(11, physical);
		retVal.bind(12, weakFoot);
		retVal.bind(13, skillMoves);
		retVal.bind(14, height);
		retVal.bind(15, weight);
		retVal.bind(16, position);
		retVal.bind(17, nationality);
		retVal.bind(18, chemistry);
		retVal.bind(19, league);
		retVal.bind(20, club);
		if (description != null && description.length() > 0)
			retVal.bind(21, description);
		retVal.bind(22, sprintSpeed);
		retVal.bind(23, agility);
		retVal.bind(24, balance);
		if (bonusOne != 0)
			retVal.bind(25, bonusOne);
		if (bonusTwo != 0)
			retVal.bind(26, bonusTwo);
		retVal.bind(27, attackingWork);
		retVal.bind(28, defensiveWork);
		retVal.bind(29, crossing);
		retVal.bind(30, heading);
		retVal.bind(31, finishing);
		retVal.bind(32, updatedAt);
		retVal.bind(33, version);
		
		return retVal;
	}
}
