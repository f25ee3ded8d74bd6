package SelroZo;

/**
 * Gives the time a MobmeForm appends to its title
 */
public interface IClockCalculator {
	String getCurrentTime();
}
