/*
 * Converts between code page 1256 bytes and Unicode text, prepares Arabic strings for display, and
 * draws them with a bitmap glyph font or the device font. To prepare a string, it strips
 * diacritics, hands the text to a shared Shapper, and puts the diacritics back using the original
 * string. When the result holds characters in 0xFE70..0xFEFE, it then reorders the text from
 * logical to visual order. Drawing and measuring handle each prepared string one char at a time:
 * codes in that range come from a strip image whose per-glyph widths are loaded from a companion
 * resource, and every other char comes from the Graphics' current Font. A shared font set through
 * SetControlsArabicFont serves the drawStringControl calls; while it is null, they fall back to
 * plain Graphics.drawString.
 */
package SelroZo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


public abstract class ArabicUtils {
	
	
	
	
	/**
	 * Maps bytes 0x80..0xFF of code page 1256 to Unicode chars. The entry for byte b sits at index
	 * b - 0x80, so the table must keep exactly 128 entries in byte order. Bytes below 0x80 are not
	 * in it because they equal their Unicode value.
	 */
	static char[] cp1256_to_unicode_tab = 
	{
	  0x20AC,  // 0x80
	  0x067E,  // 0x81
	  0x201A,  // 0x82
	  0x0192,  // 0x83
	  0x201E,  // 0x84
	  0x2026,  // 0x85
	  0x2020,  // 0x86
	  0x2021,  // 0x87
	  0x02C6,  // 0x88
	  0x2030,  // 0x89
	  0x0679,  // 0x8A
	  0x2039,  // 0x8B
	  0x0152,  // 0x8C
	  0x0686,  // 0x8D
	  0x0698,  // 0x8E
	  0x0688,  // 0x8F
	  0x06AF,  // 0x90
	  0x2018,  // 0x91
	  0x2019,  // 0x92
	  0x201C,  // 0x93
	  0x201D,  // 0x94
	  0x2022,  // 0x95
	  0x2013,  // 0x96
	  0x2014,  // 0x97
	  0x06A9,  // 0x98
	  0x2122,  // 0x99
	  0x0691,  // 0x9A
	  0x203A,  // 0x9B
	  0x0153,  // 0x9C
	  0x200C,  // 0x9D
	  0x200D,  // 0x9E
	  0x06BA,  // 0x9F
	  0x00A0,  // 0xA0
	  0x060C,  // 0xA1
	  0x00A2,  // 0xA2
	  0x00A3,  // 0xA3
	  0x00A4,  // 0xA4
	  0x00A5,  // 0xA5
	  0x00A6,  // 0xA6
	  0x00A7,  // 0xA7
	  0x00A8,  // 0xA8
	  0x00A9,  // 0xA9
	  0x06BE,  // 0xAA
	  0x00AB,  // 0xAB
	  0x00AC,  // 0xAC
	  0x00AD,  // 0xAD
	  0x00AE,  // 0xAE
	  0x00AF,  // 0xAF
	  0x00B0,  // 0xB0
	  0x00B1,  // 0xB1
	  0x00B2,  // 0xB2
	  0x00B3,  // 0xB3
	  0x00B4,  // 0xB4
	  0x00B5,  // 0xB5
	  0x00B6,  // 0xB6
	  0x00B7,  // 0xB7
	  0x00B8,  // 0xB8
	  0x00B9,  // 0xB9
	  0x061B,  // 0xBA
	  0x00BB,  // 0xBB
	  0x00BC,  // 0xBC
	  0x00BD,  // 0xBD
	  0x00BE,  // 0xBE
	  0x061F,  // 0xBF
	  0x06C1,  // 0xC0
	  0x0621,  // 0xC1
	  0x0622,  // 0xC2
	  0x0623,  // 0xC3
	  0x0624,  // 0xC4
	  0x0625,  // 0xC5
	  0x0626,  // 0xC6
	  0x0627,  // 0xC7
	  0x0628,  // 0xC8
	  0x0629,  // 0xC9
	  0x062A,  // 0xCA
	  0x062B,  // 0xCB
	  0x062C,  // 0xCC
	  0x062D,  // 0xCD
	  0x062E,  // 0xCE
	  0x062F,  // 0xCF
	  0x0630,  // 0xD0
	  0x0631,  // 0xD1
	  0x0632,  // 0xD2
	  0x0633,  // 0xD3
	  0x0634,  // 0xD4
	  0x0635,  // 0xD5
	  0x0636,  // 0xD6
	  0x00D7,  // 0xD7
	  0x0637,  // 0xD8
	  0x0638,  // 0xD9
	  0x0639,  // 0xDA
	  0x063A,  // 0xDB
	  0x0640,  // 0xDC
	  0x0641,  // 0xDD
	  0x0642,  // 0xDE
	  0x0643,  // 0xDF
	  0x00E0,  // 0xE0
	  0x0644,  // 0xE1
	  0x00E2,  // 0xE2
	  0x0645,  // 0xE3
	  0x0646,  // 0xE4
	  0x0647,  // 0xE5
	  0x0648,  // 0xE6
	  0x00E7,  // 0xE7
	  0x00E8,  // 0xE8
	  0x00E9,  // 0xE9
	  0x00EA,  // 0xEA
	  0x00EB,  // 0xEB
	  0x0649,  // 0xEC
	  0x064A,  // 0xED
	  0x00EE,  // 0xEE
	  0x00EF,  // 0xEF
	  0x064B,  // 0xF0
	  0x064C,  // 0xF1
	  0x064D,  // 0xF2
	  0x064E,  // 0xF3
	  0x00F4,  // 0xF4
	  0x064F,  // 0xF5
	  0x0650,  // 0xF6
	  0x00F7,  // 0xF7
	  0x0651,  // 0xF8
	  0x00F9,  // 0xF9
	  0x0652,  // 0xFA
	  0x00FB,  // 0xFB
	  0x00FC,  // 0xFC
	  0x200E,  // 0xFD
	  0x200F,  // 0xFE
	  0x00FF,  // 0xFF
	};


	/**
	 * Decodes a NUL-terminated code page 1256 buffer into a String. Reading stops at the first
	 * zero byte or at the array end; bytes under 0x80 become the same char, and higher bytes go
	 * through the table. Example: 0x41 0xC7 0x00 0x42 gives 'A' followed by U+0627, and the
	 * trailing 0x42 is never read.
	 */
	public static String ArabicAscii2Unicode(byte[] bytes){
		
		String out = "";
		int ch = 0;
		
		for(int i=0; i<bytes.length; i++){
			
			ch = bytes[i];
			// Java bytes are signed, so 0xC7 arrives as -57; masking brings it back to 199 so the
			// range test and the table index work. For 0xC7 the table index is 0x47.
			ch = ch & 0xFF;			
			
			if(ch == 0){
				break;
			}
			
			if(ch >= 0x80 && ch <= 0xFF){
				out +=  cp1256_to_unicode_tab[ch - 0x80];
			}else{
				out += (char)ch;
			}
			
		}
		
		return out;
	}
	
	static int ISO_ALEF = 0xE0;
	static int ISO_TAV = 0xFA; 
	
	static int ISO_HAMZA = 0xC1;
	static int CP1256_DAD = 0xD6;
	
	static int UNI_HAMZA = 0x0621;
	static int UNI_DAD = 0x0636;
	
	/**
	 * Encodes one char to a code page 1256 byte, the inverse of the table above. Chars below 0x100
	 * keep their low byte, the contiguous run U+0621..U+0636 is shifted by a fixed offset, listed
	 * letters and symbols are matched one by one, and anything else becomes '?'. Example: U+0628
	 * gives 0x0628 - 0x0621 + 0xC1 = 0xC8.
	 */
	public static byte unicode_to_cp1256(char uch){
		
		int bRet = 0;

		if(uch < 0x100)
		{
			bRet = (byte)uch;
		}
		else if(uch >= UNI_HAMZA &&  uch <= UNI_DAD){ 
			bRet =  (byte)(uch - UNI_HAMZA + ISO_HAMZA);  
		}
		else if(uch == 0x067E)  // Arabic letter peh
			bRet = 0x81;
		else if(uch == 0x0686)  // Arabic letter tcheh
			bRet = 0x8D;
		else if(uch == 0x06AF)  // Arabic letter gaf
			bRet = 0x90;
		else if(uch == 0x0644)  // Arabic letter lam
			bRet = 0xE1;
		else if (uch == 0x63A)  // Arabic letter ghain.
			bRet = 0xDB;	
		else
		{
			switch(uch)
			{
			case 0X20AC:/* EURO SIGN */ bRet = 0X80;break;
			case 0X201A:/* SINGLE LOW-9 QUOTATION MARK */ bRet = 0X82;break;
			case 0X0192:/* LATIN SMALL LETTER F WITH HOOK */ bRet = 0X83;break;
			case 0X201E:/* DOUBLE LOW-9 QUOTATION MARK */ bRet = 0X84;break;
			case 0X2026:/* HORIZONTAL ELLIPSIS */ bRet = 0X85;break;
			case 0X2020:/* DAGGER */ bRet = 0X86;break;
			case 0X2021:/* DOUBLE DAGGER */ bRet = 0X87;break;
			case 0X02C6:/* MODIFIER LETTER CIRCUMFLEX ACCENT */ bRet = 0X88;break;
			case 0X2030:/* PER MILLE SIGN */ bRet = 0X89;break;
			case 0X0679:/* ARABIC LETTER TTEH */ bRet = 0X8A;break;
			case 0X2039:/* SINGLE LEFT-POINTING ANGLE QUOTATION MARK */ bRet = 0X8B;break;
			case 0X0152:/* LATIN CAPITAL LIGATURE OE */ bRet = 0X8C;break;
			case 0X0698:/* ARABIC LETTER JEH */ bRet = 0X8E;break;
			case 0X0688:/* ARABIC LETTER DDAL */ bRet = 0X8F;break;
			case 0X06A9:/* ARABIC LETTER KEHEH */ bRet = 0X98;break;
			case 0X2018:/* LEFT SINGLE QUOTATION MARK */ bRet = 0X91;break;
			case 0X2019:/* RIGHT SINGLE QUOTATION MARK */ bRet = 0X92;break;
			case 0X201C:/* LEFT DOUBLE QUOTATION MARK */ bRet = 0X93;break;
			case 0X201D:/* RIGHT DOUBLE QUOTATION MARK */ bRet = 0X94;break;
			case 0X2022:/* BULLET */ bRet = 0X95;break;
			case 0X2013:/* EN DASH */ bRet = 0X96;break;
			case 0X2014:/* EM DASH */ bRet = 0X97;break;
			case 0X2122:/* TRADE MARK SIGN */ bRet = 0X99;break;
			case 0X0691:/* ARABIC LETTER RREH */ bRet = 0X9A;break;
			case 0X203A:/* SINGLE RIGHT-POINTING ANGLE QUOTATION MARK */ bRet = 0X9B;break;
			case 0X0153:/* LATIN SMALL LIGATURE OE */ bRet = 0X9C;break;
			case 0X200C:/* ZERO WIDTH NON-JOINER */ bRet = 0X9D;break;
			case 0X200D:/* ZERO WIDTH JOINER */ bRet = 0X9E;break;
			case 0X06BA:/* ARABIC LETTER NOON GHUNNA */ bRet = 0X9F;break;
			case 0X060C:/* ARABIC COMMA */ bRet = 0XA1;break;
			case 0X06BE:/* ARABIC LETTER HEH DOACHASHMEE */ bRet = 0XAA;break;
			case 0X061B:/* ARABIC SEMICOLON */ bRet = 0XBA;break;
			case 0X061F:/* ARABIC QUESTION MARK */ bRet = 0XBF;break;
			case 0X06C1:/* ARABIC LETTER HEH GOAL */ bRet = 0XC0;break;
			case 0X637:/* ARABIC LETTER TAH */ bRet = 0XD8;break;
			case 0X638:/* ARABIC LETTER ZAH */ bRet = 0XD9;break;
			case 0X639:/* ARABIC LETTER AIN */ bRet = 0XDA;break;
			case 0X640:/* ARABIC TATWEEL */ bRet = 0XDC;break;
			case 0X641:/* ARABIC LETTER FEH */ bRet = 0XDD;break;
			case 0X642:/* ARABIC LETTER QAF */ bRet = 0XDE;break;
			case 0X643:/* ARABIC LETTER KAF */ bRet = 0XDF;break;
			case 0X645:/* ARABIC LETTER MEEM */ bRet = 0XE3;break;
			case 0X646:/* ARABIC LETTER NOON */ bRet = 0XE4;break;
			case 0X647:/* ARABIC LETTER HEH */ bRet = 0XE5;break;
			case 0X648:/* ARABIC LETTER WAW */ bRet = 0XE6;break;
			case 0X649:/* ARABIC LETTER ALEF MAKSURA */ bRet = 0XEC;break;
			case 0X64A:/* ARABIC LETTER YEH */ bRet = 0xED;break;
			case 0X64B:/* ARABIC FATHATAN */ bRet = 0XF0;break;
			case 0X64C:/* ARABIC DAMMATAN */ bRet = 0XF1;break;
			case 0X64D:/* ARABIC KASRATAN */ bRet = 0XF2;break;
			case 0X64E:/* ARABIC FATHA */ bRet = 0XF3;break;
			case 0X64F:/* ARABIC DAMMA */ bRet = 0XF5;break;
			case 0X650:/* ARABIC KASRA */ bRet = 0XF6;break;
			case 0X651:/* ARABIC SHADDA Tashkeel*/ bRet = 0XF8;break;
			case 0X652:/* ARABIC SUKUN */ bRet = 0XFA;break;
			case 0X200E:/* LEFT-TO-RIGHT MARK */ bRet = 0XFD;break;
			case 0X200F:/* RIGHT-TO-LEFT MARK */ bRet = 0XFE;break;
			default:
				bRet='?';
				break;
			}
		}
	  
		// The result is a signed byte, so codes from 0x80 up read back as negative numbers; mask
		// with 0xFF before using one as an index.
		return (byte)bRet;
	}
	
	/**
	 * Encodes the whole string into the caller's buffer and writes a zero after it, so the buffer
	 * needs at least length + 1 bytes or an ArrayIndexOutOfBoundsException is thrown. Returns the
	 * number of encoded chars, not counting the terminator; an empty string writes only the zero
	 * at index 0 and returns 0.
	 */
	public static int unicode_to_cp1256(String unicodeStr, byte cp1256Bytes[]){
		int i=0, length = unicodeStr.length();
		for(; i < length ; i++){
			
			cp1256Bytes[i] = unicode_to_cp1256(unicodeStr.charAt(i));
		}
		cp1256Bytes[i] = 0;
		return i;
	}
	
	
	
	/**
	 * Prepares logical-order text for display and returns null for null. Otherwise it returns the
	 * shaped string with diacritics restored, reordered into visual order only when it holds
	 * characters in 0xFE70..0xFEFE. Text with no such characters, such as plain Latin, comes back
	 * without reordering.
	 */
	public static String ArabicString(String strIn){
		
		if (strIn == null) return null;
		
		String strOut = new String (strIn);
		
		// Diacritics are removed before shaping, and the original string is passed to the next
		// step so ShapeStringDiacs can place them again.
		strOut = ArabicString_RemoveDiacs(strOut);
		
		strOut = ArabicString_Shape(strOut);
		
		strOut = ArabicString_ShapeDiacs(strOut,strIn);
		
		// The test runs on the shaped output, so the reordering decision depends on what
		// ShapeString returned, not on the raw input.
		if (IsArabicStringNoShape(strOut))
			strOut = ArabicString_Reversal(strOut);
		
		return strOut;
		
	}
	
	/**
	 * Single Shapper shared by every shaping call and diacritic check in this class.
	 */
	private static Shapper s_ShapperObj = new Shapper();
	
	
	
	public static int[] m_intFontWidths = null;
	
	
	
	/**
	 * Measures with the device font only; no shaping or bitmap glyphs are involved, unlike the
	 * Graphics overloads below.
	 */
	public static int stringWidth(String s, Font fe){
		return fe.stringWidth(s);
	}
	
	
	/**
	 * Reverses char by char, so "ab1" becomes "1ba"; a null argument throws NullPointerException.
	 */
	public static String reverseString(String strIn){
		
		 char[] inChars =  strIn.toCharArray(); 
		 char[] outChars = new char[inChars.length];
		 
		 for(int i=0;i<outChars.length; i++){
					 
			 outChars[i] =  inChars[inChars.length-1-i];
		 }
		 
		 return new String(outChars); 
	}
	

	
	/**
	 * Same pipeline as ArabicString without the final reordering, for callers that keep the text
	 * in logical order or reorder it themselves.
	 */
	public static String ArabicStringNoReversal(String strIn){
		
		if (strIn == null) return null;
		
		String strOut = strIn;
		
		strOut = ArabicString_RemoveDiacs(strOut);
		
		strOut = ArabicString_Shape(strOut);
		
		strOut = ArabicString_ShapeDiacs(strOut,strIn);
		
		return strOut;
		
	}
	
	
	/**
	 * Public entry to the run-based reordering; null gives null.
	 */
	public static String StringReversal(String strIn){
		
		if (strIn == null) return null;
		
		String strOut = strIn;
		strOut = ArabicString_Reversal(strOut);
		
		return strOut;
	}
	
	
	/**
	 * Converts logical order to visual order by runs: right-to-left characters are collected
	 * reversed, while Latin runs and digit runs keep their inner order. Finished runs are placed
	 * by the base direction. With a right-to-left base, iLastInsertPos stays 0, so each finished
	 * run goes in front of what is already placed; with a left-to-right base, runs are appended.
	 * Example with Arabic letters R1 R2: "R1R2 xy" first builds " R2R1", then puts "xy" in front,
	 * giving "xy R2R1".
	 */
	private static String ArabicString_Reversal(String strIn){
		
		if (strIn == null) return null;

		
		String strOut = "";
		String strOutPart = "";
		
		String strNum = "";
		
		// Only ASCII Latin letters count as left-to-right; any other char that is neither neutral
		// nor a digit is treated as right-to-left.
		String strEngChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Neutral characters take the direction of the run they are in: inside a Latin run they
		// stay with it, and elsewhere they are reversed with the right-to-left text.
		String strCtxChars = "()[]{}\\\"<>`~!@#$%^&*-_+=|/?\';:., \t\n\r";
		
		int iCtxDirRTL = -1; // -1 until known, then 1 for RTL or 0 for LTR
		boolean bIsNum = false;
		boolean bIsEng = false;
		
		int iLastInsertPos = 0;
		
		char c;
		
	        // the first letter that is neither neutral nor a digit decides the direction
	        for(int i=0;i<strIn.length();i++){
			
			c = strIn.charAt(i);
			
			if ((strCtxChars.indexOf(c)==-1) && !((c>='0') && (c<='9')) ){
				if (strEngChars.indexOf(c)!=-1)
					iCtxDirRTL = 0;
				else
					iCtxDirRTL = 1;
				
				break;
			}
		}
	        
	        // Text made only of digits and neutral characters has no direction to follow and is
	        // returned unchanged.
	        if (iCtxDirRTL == -1)
	        	return strIn;
	        // iCtxDirRTL follows each run; a finished run goes where the text's own direction puts it
	        int iBaseDirRTL = iCtxDirRTL;
	        
	        for(int i=0;i<strIn.length();i++){
			
			c = strIn.charAt(i);
			
			// is number?
			if ( ( c >= '0' ) && ( c <= '9')){
				
                                // A digit ends the pending run, which is flushed first by the
                                // current direction: prepended when right-to-left, appended when
                                // left-to-right.
                                if (strOutPart.compareTo("")!=0) {
                                    if (iCtxDirRTL==1)
                                        strOut=strOutPart+strOut;
                                    else
                                        strOut+=strOutPart;

                                    strOutPart = "";
                                }
                                
				bIsNum = true;

				// Digits collect in order and are never reversed, so "12" inside right-to-left
				// text still reads "12".
				strNum += c;
			}else{
				if (bIsNum == true){
					
					// The finished number is placed as one unit: in front of the output in a
					// right-to-left context, at its end otherwise. Example: "R1 12" gives " R1"
					// first, then "12 R1".
					strOutPart = strNum;
                                
					if (iCtxDirRTL==1)
						strOut=strOutPart+strOut;
					else
						strOut+=strOutPart;
				
					strNum = "";
					strOutPart = "";
					bIsNum = false;
				}
			
				// is Eng?
				if ( (strEngChars.indexOf(c)==-1) && !((iCtxDirRTL == 0) &&  (strCtxChars.indexOf(c)!=-1) ) ){
					
					if (bIsEng == true){
						if (iBaseDirRTL == 1)
							strOut = strOut.substring(0,iLastInsertPos)+strOutPart+strOut.substring(iLastInsertPos);
						else{
							strOut += strOutPart;
							iLastInsertPos = strOut.length();
						}
						strOutPart = "";
						bIsEng = false;
					}
					
					// Prepending reverses the right-to-left run as it is read: R1 then R2 gives
					// "R2R1".
					strOutPart = "" + c + strOutPart;
	
					iCtxDirRTL = 1;
				}else if (bIsEng == false){
					bIsEng = true;
						
					if (iBaseDirRTL == 1)
						strOut = strOut.substring(0,iLastInsertPos)+strOutPart+strOut.substring(iLastInsertPos);
					else{
						strOut += strOutPart;
						iLastInsertPos = strOut.length();
					}
					
					strOutPart = "";
			
					strOutPart += c;
					
					iCtxDirRTL = 0;
				}else // it is already Eng
					strOutPart += c;
			}
		}
                             	
		
		// Input that ends in digits still has its number in strNum; it is placed here the same way
		// as inside the loop.
		if (bIsNum == true){
			
			strOutPart = strNum;
			
			if (iCtxDirRTL==1)
				strOut=strOutPart+strOut;
			else
				strOut+=strOutPart;
			
			
			strNum = "";
			strOutPart = "";
			bIsNum = false;
		}
				
		// The last text run is placed by the base direction, like the runs flushed inside the
		// loop.
		if (strOutPart.compareTo("") != 0){
			
			if (iBaseDirRTL == 1)
				strOut = strOut.substring(0,iLastInsertPos)+strOutPart+strOut.substring(iLastInsertPos);
			else{
				strOut += strOutPart;
				iLastInsertPos = strOut.length();
			}
			strOutPart = "";
		}
							
		
		return strOut;
	}
	
	
	/**
	 * Delegates to the shared Shapper with no null check, so callers pass non-null text.
	 */
	private static String ArabicString_Shape(String strIn){
		
		return s_ShapperObj.ShapeString(strIn);
	}
	
	
	/**
	 * Copies every char that the Shapper does not report as a diacritic; an empty string gives an
	 * empty string.
	 */
	private static String ArabicString_RemoveDiacs(String strIn){

		String strOut = "";
		Shapper shp = s_ShapperObj;
		
		for(int i=0;i<strIn.length();i++){
			char c = strIn.charAt(i);
			if (!shp.is_Diac(c)){
				strOut += c;
			}
		}
		return strOut;
	}
	
	
	private static String ArabicString_AddDiacs(String strIn,String strWDiacs){
		
		String strOut = "";
		Shapper shp = s_ShapperObj;
		
		for(int i=0,j=0;i<strWDiacs.length();i++){
			
			char c = strWDiacs.charAt(i);
			
			if (!shp.is_Diac(c)){
				c = strIn.charAt(j++);
				strOut += c;
			}else{
				strOut += c;
			}
			
		}
		return strOut;
	}
	

	private static String ArabicString_ShapeDiacs(String strIn,String OrgnStr){
		
		return s_ShapperObj.ShapeStringDiacs(strIn,OrgnStr);
	}
	
	
	/**
	 * Bitmap font built from a horizontal strip image, where k is the char code minus 0xFE70.
	 * Glyph k occupies a fixed-width slot starting at k * m_iMaxGlyphWidth, and its drawn width is
	 * m_intFontWidths[k]. Characters outside 0xFE70..0xFEFE are measured and drawn with the device
	 * font.
	 */
	public static class CustomBmpFont{
		
		/**
		 * Instances are created through LoadFont, which fills every field.
		 */
		private CustomBmpFont(){
			
		}
		
		Image m_imgFont 		= null;
		int[] m_intFontWidths 	= null;
		int m_iFontHeight ;
		int m_iMaxGlyphWidth;
		
		public int 		GetFontHeight(){
			return m_iFontHeight;
		}
		
		/**
		 * Reads /SelroZo/<fontName>.png as the glyph strip, and /SelroZo/<fontName>.jfw as an int
		 * count followed by that many int widths read with DataInputStream.readInt. The slot width
		 * is the image width divided by the count: a 1440-pixel strip with 144 widths gives
		 * 10-pixel slots, so glyph 3 starts at x = 30. A count of 0 throws ArithmeticException on
		 * that division, and a short width file throws IOException from readInt.
		 */
		public static CustomBmpFont LoadFont(String fontName) throws IOException{
			
			CustomBmpFont NewFont = new CustomBmpFont();
			
			
			NewFont.m_imgFont = Image.createImage("/SelroZo/" + fontName + ".png");

			// The width file is opened through the image object's class only to reach
			// getResourceAsStream; both resources share the /SelroZo/ path.
			DataInputStream ds = new DataInputStream(NewFont.m_imgFont.getClass().getResourceAsStream("/SelroZo/" + fontName + ".jfw"));
			int iNoAraGlyphs = ds.readInt();
			NewFont.m_intFontWidths = new int[iNoAraGlyphs];
			for (int i=0;i<iNoAraGlyphs;i++){
				NewFont.m_intFontWidths[i] = ds.readInt();
			}
			ds.close();
			ds = null;
			
			// Every glyph is drawn at the full strip height.
			NewFont.m_iFontHeight = NewFont.m_imgFont.getHeight();
			NewFont.m_iMaxGlyphWidth = (NewFont.m_imgFont.getWidth() / NewFont.m_intFontWidths.length);
			
			return NewFont;
		}
		
		int		getHeight(){
			return m_iFontHeight;
		}
		
		/**
		 * Width of the text as drawString would draw it with this font: the text is shaped first,
		 * then codes in 0xFE70..0xFEFE add their bitmap width and other chars the width from the
		 * Graphics' current Font. Returns 0 for a null Graphics or string, and the device-font
		 * width when the bitmap data is missing.
		 */
		int stringWidth(Graphics g, String s){
			
			if (g==null || s == null)
				return 0;
			
			Font fe = null;
			if (g!=null)
				fe = g.getFont();
			else
				fe = Font.getDefaultFont();
			
			if (m_imgFont == null || m_intFontWidths == null )
				return fe.stringWidth(s);
			
						
			String text = ArabicUtils.ArabicString(s);
			int iStrWidth = 0;
			
				for(int i=0; i<text.length() ;i++){
					int c = text.charAt(i) & 0xFFFF;
					
					// c0 is used only inside the range check; for code 0xFE8D it is 0x1D, which
					// indexes both the width table and the slot in the image.
					int c0 =  (c-0xFE70);
					if (c>=0xfe70 && c<0xFEFF){
						iStrWidth += m_intFontWidths[c0];
					}else{
						iStrWidth += fe.charWidth((char)c);
					}
				}
					
				return iStrWidth;
			
		}
		
		/**
		 * Same measurement as stringWidth, but on the text as given, for strings that are already
		 * shaped and ordered.
		 */
		int		stringWidthNoShape(Graphics g, String s){
			
			if (g==null || s == null)
				return 0;
			
			Font fe = null;
			if (g!=null)
				fe = g.getFont();
			else
				fe = Font.getDefaultFont();
			
			if (m_imgFont == null || m_intFontWidths == null )
				return fe.stringWidth(s);
			
						
			String text = s;
			int iStrWidth = 0;
			
				for(int i=0; i<text.length() ;i++){
					int c = text.charAt(i) & 0xFFFF;
					
					int c0 =  (c-0xFE70);
					if (c>=0xfe70 && c<0xFEFF){
						iStrWidth += m_intFontWidths[c0];
					}else{
						iStrWidth += fe.charWidth((char)c);
					}
				}
					
				return iStrWidth;
			
		}
	}
	
	
	/**
	 * Draws with the shared control font; while none is set, drawString falls back to the
	 * Graphics' own font.
	 */
	public static void drawStringControl(Graphics g, String s, int x, int y, int anchor){

		drawString(g,g_ControlsArabicFont,s,x,y,anchor);
	}
	
	/**
	 * Draws s at (x, y) with anchor flags; a null Graphics or string draws nothing. Text that
	 * holds characters in 0xFE70..0xFEFE after shaping is shaped, reordered and drawn in black,
	 * and the previous color is restored afterwards. Each char is drawn separately, bitmap glyphs
	 * at y and device-font chars at ye, since the two fonts have different heights. Horizontal
	 * placement follows the LEFT, RIGHT or HCENTER flag.
	 */
	public static void drawString(Graphics g, CustomBmpFont f, String s, int x, int y, int anchor){
		
		if (g==null || s == null)
			return;
		
		if (f == null || f.m_imgFont == null || f.m_intFontWidths == null ){
			// MIDP Graphics.drawString rejects VCENTER for text with an IllegalArgumentException,
			// so the fallback swaps it for BASELINE.
			if ((anchor & Graphics.VCENTER)==Graphics.VCENTER){
				anchor &= ~(Graphics.VCENTER);
				anchor |= Graphics.BASELINE;
			}
			g.drawString(s, x,y,anchor);
			return;
		}
		
		Font fe = g.getFont();
		
		int iFontHeight 	= f.m_iFontHeight;
		int iMaxGlyphWidth 	= f.m_iMaxGlyphWidth;
		int iXStart = 0, iXTranslate=0;
		
		String text = s;
		
		int iOldC = g.getColor();
		
		// IsArabicString shapes the text to test it, and ArabicString shapes it again for drawing.
		if (IsArabicString(text)){
			text = ArabicString(s);
			g.setColor(0);
		}
		
		int ye = y;
		
		// Anchors are turned into a top-left origin, and BOTTOM lifts each position by its own
		// font height. Example: with a 16-pixel strip and a 12-pixel device font at y = 100, y
		// becomes 84 and ye becomes 88.
		if ((anchor & Graphics.BOTTOM)==Graphics.BOTTOM){
			y  -= iFontHeight;
			ye -= fe.getHeight();
		}
		
		// VCENTER lifts each position by half its font height; with neither flag set, the point is
		// already the top.
		if ((anchor & Graphics.VCENTER)==Graphics.VCENTER){
			y  -= iFontHeight/2;
			ye -= fe.getHeight()/2;
		}
		
		if ((anchor & Graphics.LEFT)==Graphics.LEFT){
			// draw glyphs left to right, starting at x
			for(int i=0; i<text.length() ;i++){
				
				int c = text.charAt(i) & 0xFFFF;
				
				int c0 =  (c-0xFE70);
				if (c>=0xfe70 && c<0xFEFF){
					g.drawRegion(f.m_imgFont, c0 * iMaxGlyphWidth, 0, f.m_intFontWidths[c0], iFontHeight, 0, x+iXStart+iXTranslate, y , Graphics.TOP | Graphics.LEFT);
					iXTranslate += f.m_intFontWidths[c0];
				}else{
					String strC = "" + (char)c;
					g.drawString(strC, x + iXStart+iXTranslate, ye, Graphics.TOP | Graphics.LEFT );
					iXTranslate += fe.charWidth((char)c);
				}
			}
		}

		// Walking backward from the last char with RIGHT-anchored glyphs makes that char end
		// exactly at x, with each earlier one just left of the one after it.
		if ((anchor & Graphics.RIGHT)==Graphics.RIGHT){
			// draw glyphs right to left, ending at x
			for(int i = text.length()-1; i >= 0 ;i--){
				
				int c = text.charAt(i) & 0xFFFF;
				
				int c0 =  (c-0xFE70);
				if (c>=0xfe70 && c<0xFEFF){
					g.drawRegion(f.m_imgFont, c0 * iMaxGlyphWidth, 0, f.m_intFontWidths[c0], iFontHeight, 0, x + iXStart+iXTranslate, y, Graphics.TOP | Graphics.RIGHT );
					iXTranslate -= f.m_intFontWidths[c0];
				}else{
					String strC = "" + (char)c;
					g.drawString(strC, x + iXStart+iXTranslate, ye, Graphics.TOP | Graphics.RIGHT );
					iXTranslate -= fe.charWidth((char)c);
				}
			}
		}
		

            if ((anchor & Graphics.HCENTER)==Graphics.HCENTER) {
                int iStrWidth = 0, i;

                for (i = 0; i < text.length(); i++) {
                    int c = text.charAt(i) & 0xFFFF;

                    int c0 = (c - 0xFE70);
                    if (c >= 0xfe70 && c < 0xFEFF) {
                        iStrWidth += f.m_intFontWidths[c0];
                    } else {
                        iStrWidth += fe.charWidth((char) c);
                    }
                }

                // Centring: the string starts half its measured width left of x, so width 50 at x
                // = 100 starts at 75, then draws as for LEFT.
                x -= (iStrWidth / 2);

                for (i = 0; i < text.length(); i++) {

                    int c = text.charAt(i) & 0xFFFF;

                    int c0 = (c - 0xFE70);
                    if (c >= 0xfe70 && c < 0xFEFF) {
                        g.drawRegion(f.m_imgFont, c0 * iMaxGlyphWidth, 0, f.m_intFontWidths[c0], iFontHeight, 0, x + iXStart + iXTranslate, y, Graphics.TOP | Graphics.LEFT);
                        iXTranslate += f.m_intFontWidths[c0];
                    } else {
                        String strC = "" + (char) c;
                        g.drawString(strC, x + iXStart + iXTranslate, ye, Graphics.TOP | Graphics.LEFT);
                        iXTranslate += fe.charWidth((char) c);
                    }
                }
            }
		
		// Restores the color saved before the black override.
		g.setColor(iOldC);
	}

	
	/**
	 * Measures with the given bitmap font the same way CustomBmpFont.stringWidth does, shaping
	 * first, so the result matches what drawString draws.
	 */
	public static int stringWidth(Graphics g, CustomBmpFont f, String s){
		
		if (g==null || s == null)
			return 0;
		
		Font fe = g.getFont();
		
		if (f == null || f.m_imgFont == null || f.m_intFontWidths == null )
			return fe.stringWidth(s);
		
		String text = ArabicString(s);
		int iStrWidth = 0;
		
			for(int i=0; i<text.length() ;i++){
				int c = text.charAt(i) & 0xFFFF;
				
				int c0 =  (c-0xFE70);
				if (c>=0xfe70 && c<0xFEFF){
					iStrWidth += f.m_intFontWidths[c0];
				}else{
					iStrWidth += fe.charWidth((char)c);
				}
			}
				
			return iStrWidth;
		
	}
	

	
	/**
	 * No-shape variant of drawStringControl for text already prepared with ArabicString or
	 * ArabicStringNoReversal.
	 */
	public static void drawStringControlNoShape(Graphics g, String s, int x, int y, int anchor){

		drawStringNoShape(g,g_ControlsArabicFont,s,x,y,anchor);
	}
	
	/**
	 * Same placement rules as drawString, but the text is drawn exactly as given; it is still
	 * drawn in black when it holds characters in 0xFE70..0xFEFE.
	 */
	public static void drawStringNoShape(Graphics g, CustomBmpFont f, String s, int x, int y, int anchor){
		
		if (g==null || s == null)
			return;
		
		if (f == null || f.m_imgFont == null || f.m_intFontWidths == null ){
			if ((anchor & Graphics.VCENTER)==Graphics.VCENTER){
				anchor &= ~(Graphics.VCENTER);
				anchor |= Graphics.BASELINE;
			}
			g.drawString(s, x,y,anchor);
			return;
		}
		
		Font fe = g.getFont();
		
		int iFontHeight 	= f.m_iFontHeight;
		int iMaxGlyphWidth 	= f.m_iMaxGlyphWidth;
		int iXStart = 0, iXTranslate=0;
		
		String text = s;
		
		int iOldC = g.getColor();
		
		if (IsArabicStringNoShape(text)){
			g.setColor(0);
		}
		
		int ye = y;
		
		if ((anchor & Graphics.BOTTOM)==Graphics.BOTTOM){
			y  -= iFontHeight;
			ye -= fe.getHeight();
		}
		
		if ((anchor & Graphics.VCENTER)==Graphics.VCENTER){
			y  -= iFontHeight/2;
			ye -= fe.getHeight()/2;
		}
		
		if ((anchor & Graphics.LEFT)==Graphics.LEFT){
			// draw glyphs left to right, starting at x
			for(int i=0; i<text.length() ;i++){
				
				int c = text.charAt(i) & 0xFFFF;
				
				int c0 =  (c-0xFE70);
				if (c>=0xfe70 && c<0xFEFF){
					g.drawRegion(f.m_imgFont, c0 * iMaxGlyphWidth, 0, f.m_intFontWidths[c0], iFontHeight, 0, x+iXStart+iXTranslate, y , Graphics.TOP | Graphics.LEFT);
					iXTranslate += f.m_intFontWidths[c0];
				}else{
					String strC = "" + (char)c;
					g.drawString(strC, x + iXStart+iXTranslate, ye, Graphics.TOP | Graphics.LEFT );
					iXTranslate += fe.charWidth((char)c);
				}
			}
		}

		if ((anchor & Graphics.RIGHT)==Graphics.RIGHT){
			// draw glyphs right to left, ending at x
			for(int i = text.length()-1; i >= 0 ;i--){
				
				int c = text.charAt(i) & 0xFFFF;
				
				int c0 =  (c-0xFE70);
				if (c>=0xfe70 && c<0xFEFF){
					g.drawRegion(f.m_imgFont, c0 * iMaxGlyphWidth, 0, f.m_intFontWidths[c0], iFontHeight, 0, x + iXStart+iXTranslate, y, Graphics.TOP | Graphics.RIGHT );
					iXTranslate -= f.m_intFontWidths[c0];
				}else{
					String strC = "" + (char)c;
					g.drawString(strC, x + iXStart+iXTranslate, ye, Graphics.TOP | Graphics.RIGHT );
					iXTranslate -= fe.charWidth((char)c);
				}
			}
		}
		

            if ((anchor & Graphics.HCENTER)==Graphics.HCENTER) {
                int iStrWidth = 0, i;

                for (i = 0; i < text.length(); i++) {
                    int c = text.charAt(i) & 0xFFFF;

                    int c0 = (c - 0xFE70);
                    if (c >= 0xfe70 && c < 0xFEFF) {
                        iStrWidth += f.m_intFontWidths[c0];
                    } else {
                        iStrWidth += fe.charWidth((char) c);
                    }
                }

                x -= (iStrWidth / 2);

                for (i = 0; i < text.length(); i++) {

                    int c = text.charAt(i) & 0xFFFF;

                    int c0 = (c - 0xFE70);
                    if (c >= 0xfe70 && c < 0xFEFF) {
                        g.drawRegion(f.m_imgFont, c0 * iMaxGlyphWidth, 0, f.m_intFontWidths[c0], iFontHeight, 0, x + iXStart + iXTranslate, y, Graphics.TOP | Graphics.LEFT);
                        iXTranslate += f.m_intFontWidths[c0];
                    } else {
                        String strC = "" + (char) c;
                        g.drawString(strC, x + iXStart + iXTranslate, ye, Graphics.TOP | Graphics.LEFT);
                        iXTranslate += fe.charWidth((char) c);
                    }
                }
            }
		
		g.setColor(iOldC);
	}

	
	/**
	 * Measures unshaped text; pair it with drawStringNoShape so the width and the drawing agree.
	 */
	public static int stringWidthNoShape(Graphics g, CustomBmpFont f, String s){
		
		if (g==null || s == null)
			return 0;
		
		Font fe = g.getFont();
		
		if (f == null || f.m_imgFont == null || f.m_intFontWidths == null )
			return fe.stringWidth(s);
		
		String text = s;
		int iStrWidth = 0;
		
			for(int i=0; i<text.length() ;i++){
				int c = text.charAt(i) & 0xFFFF;
				
				int c0 =  (c-0xFE70);
				if (c>=0xfe70 && c<0xFEFF){
					iStrWidth += f.m_intFontWidths[c0];
				}else{
					iStrWidth += fe.charWidth((char)c);
				}
			}
				
			return iStrWidth;
		
	}
	
	
	/**
	 * True when any char lies in 0xFE70..0xFEFE. The whole string is scanned even after a hit, and
	 * null or empty gives false.
	 */
	public static boolean IsArabicStringNoShape(String s){
		
		if (s==null)
			return false;
		
		boolean iIsHasArabic = false;
		String text = s;
			
		for(int i=0; i<text.length() ;i++){
			int c = text.charAt(i) & 0xFFFF;
			

			if (c>=0xfe70 && c<0xFEFF){
				iIsHasArabic=true;
			}
		}
			
		return iIsHasArabic;
	}
	
	
	/**
	 * Same test run after ArabicString, so it reflects the text drawString will actually draw;
	 * each call shapes the string.
	 */
	public static boolean IsArabicString(String s){
		
		if (s==null)
			return false;
		
		boolean iIsHasArabic = false;
		String text = ArabicString(s);
			
		for(int i=0; i<text.length() ;i++){
			int c = text.charAt(i) & 0xFFFF;
			

			if (c>=0xfe70 && c<0xFEFF){
				iIsHasArabic=true;
			}
		}
			
		return iIsHasArabic;
	}
	
	/**
	 * Font shared by every drawStringControl and drawStringControlNoShape call; null means draw
	 * with the device font.
	 */
	public static CustomBmpFont g_ControlsArabicFont = null;
	
	/**
	 * Set Language Font for font drawing control
	 * @param ControlsArabicFont ArabicUtils.CustomBmpFont the new font
	 */
	 public static void SetControlsArabicFont(ArabicUtils.CustomBmpFont ControlsArabicFont){
		 g_ControlsArabicFont = ControlsArabicFont;
	 }
	 
	 /**
	  * Get the Font to be used for drawing 
	  * @return ArabicUtils.CustomBmpFont the control font
	  */
	 public static ArabicUtils.CustomBmpFont GetControlsArabicFont(){
		 return g_ControlsArabicFont;
	 }
	 
}
