/*
 * Turns Arabic text in logical order into Unicode presentation forms. Each character from U+0621
 * to U+0655 is looked up in unicodeShapes, indexed by its code minus AR_SHP_START, and replaced by
 * its isolated, initial, medial or final glyph, according to whether it joins the character before
 * and the one after. ShapeString shapes the letters in one pass, carrying pIsJoined from each
 * character to the next. ShapeStringDiacs takes a shaped string with its unshaped text and gives a
 * diacritic its medial form when the letter before it joins forward. Characters outside the table
 * are copied unchanged, and nothing is reordered for right-to-left display here.
 */
package SelroZo;

/**
 * Table and limits are instance fields, and both shaping methods keep their running state in
 * locals, so one Shapper can shape many strings in turn.
 */
class Shapper
{
    //---------------------------------- Shapper ----------------------------------------


    short AR_SHP_START = 0x0621;
    /**
     * Last letter, YEH; arabic_letters stops here, while the table goes on through the diacritics
     * to U+0655.
     */
    short AR_SHP_END1 = 0x064A;
    short AR_SHP_END = 0x0670;

    /**
     * Arabic Presentation Forms-B, the block where most forms in the table lie, letters and
     * diacritics alike.
     */
    int AR_GLYPH_START1 =     0xFE70;
    int AR_GLYPH_END1 =       0xFEFF;
    /**
     * Arabic Presentation Forms-A.
     */
    int AR_GLYPH_START2 =     0xFB50;
    int AR_GLYPH_END2 =       0xFDFF;
    
    int EN_NEUTRAL_START =	0x25;
    int EN_NEUTRAL_END =	0x7F;

    int EN_NUMERIC_START =	0x2A;
    int EN_NUMERIC_END =	0x39;

		    /**
		     * U+064B FATHATAN through U+0655 HAMZA BELOW, the last eleven rows of unicodeShapes,
		     * each with joinType JTYPE_DIAC.
		     */
		    int AR_DIAC_START     = 0x064B;
    int AR_DIAC_END       = 0x0655;

    /**
     * Holds the isolated and medial forms that the first eight diacritic rows, FATHATAN to SUKUN,
     * map to.
     */
    int AR_DIAC_SHP_START1  = 0xFE70;
    int AR_DIAC_SHP_END1    = 0xFE7F;
    int AR_DIAC_SHP_START2  = 0xFC5E;
    int AR_DIAC_SHP_END2    = 0xFC63;

    /**
     * A JTYPE_RIGHT letter takes its final form after a joining letter but never joins the one
     * after it, so it always closes a run.
     */
    byte JTYPE_RIGHT   =       0x01;
    /**
     * A JTYPE_DUAL letter joins on both sides: it takes initial or medial form only when the next
     * character is RIGHT or DUAL.
     */
    byte JTYPE_DUAL    =       0x03;
    /**
     * Used by HAMZA, which joins neither side; its final and isolated forms are the same glyph, so
     * either branch gives U+FE80.
     */
    byte JTYPE_NON     =       0x00;
    /**
     * Marks U+063B to U+063F, whose rows hold 0 in every form field.
     */
    byte JTYPE_NARAB   =       0x04;
    /**
     * Being neither RIGHT nor DUAL, a diacritic after a letter keeps ShapeString from giving that
     * letter an initial or medial form.
     */
    byte JTYPE_DIAC    =       0x0B;

     //------------------------------------ Arabic Shapes -------------


    class ArabicShapes
    {
        /**
         * Equal to AR_SHP_START plus the row's index in unicodeShapes.
         */
        char code;

        byte  joinType; // 1 right join  ,  2 Left Join   ,   4 UnAllowed , 0 Curve , 3 Full Join , 0xB Diactrics

        char  standalone;
        /**
         * Form for a character that joins neither neighbour.
         */
        char  isolated;
        /**
         * Form when only the character before joins to this one; the underscore is needed because
         * final is a Java keyword.
         */
        char  _final;
        /**
         * Form at the start of a joined run: joins the next letter but not the one before.
         */
        char  initial;
        /**
         * Form inside a joined run; for a diacritic row, the form ShapeStringDiacs picks after a
         * letter that joins forward.
         */
        char  medial;


        /**
         * Forms come in field order: standalone, isolated, final, initial, medial.
         */
        public ArabicShapes(char co, byte jo, char st, char is, char _f, char in, char me)
        {
            code = co; joinType = jo;
            standalone = st; isolated = is; _final = _f; initial = in; medial = me;
        }
    }

    // indexed by (character - AR_SHP_START)
    ArabicShapes []unicodeShapes = new ArabicShapes [] {
        new ArabicShapes( ((char)(AR_SHP_START + 0x0000)), JTYPE_NON,  (char)(0xFE80), (char)(0xFE80), (char)(0xFE80), (char)(0xFE80), (char)(0xFE80)),   //	0621 HAMZA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0001)), JTYPE_RIGHT,(char)(0xFE81), (char)(0xFE81), (char)(0xFE82), (char)(0xFE81), (char)(0xFE82)),   //	0622 ALEF WITH MADDA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0002)), JTYPE_RIGHT,(char)(0xFE83), (char)(0xFE83), (char)(0xFE84), (char)(0xFE83), (char)(0xFE84)),   //	0623 ALEF WITH HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0003)), JTYPE_RIGHT,(char)(0xFE85), (char)(0xFE85), (char)(0xFE86), (char)(0xFE85), (char)(0xFE86)),   //	0624 WAW WITH HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0004)), JTYPE_RIGHT,(char)(0xFE87), (char)(0xFE87), (char)(0xFE88), (char)(0xFE87), (char)(0xFE88)),   //	0625 ALEF WITH HAMZA BELOW
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0005)), JTYPE_DUAL, (char)(0xFE89), (char)(0xFE89), (char)(0xFE8A), (char)(0xFE8B), (char)(0xFE8C)),   //	0626 YEH WITH HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0006)), JTYPE_RIGHT,(char)(0xFE8D), (char)(0xFE8D), (char)(0xFE8E), (char)(0xFE8D), (char)(0xFE8E)),   //	0627 ALEF
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0007)), JTYPE_DUAL, (char)(0xFE8F), (char)(0xFE8F), (char)(0xFE90), (char)(0xFE91), (char)(0xFE92)),   //	0628 BEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0008)), JTYPE_RIGHT,(char)(0xFE93), (char)(0xFE93), (char)(0xFE94), (char)(0xFE93), (char)(0xFE94)),   //	0629 TEH MARBUTA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0009)), JTYPE_DUAL, (char)(0xFE95), (char)(0xFE95), (char)(0xFE96), (char)(0xFE97), (char)(0xFE98)),   //	062A TEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000A)), JTYPE_DUAL, (char)(0xFE99), (char)(0xFE99), (char)(0xFE9A), (char)(0xFE9B), (char)(0xFE9C)),   //	062B THEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000B)), JTYPE_DUAL, (char)(0xFE9D), (char)(0xFE9D), (char)(0xFE9E), (char)(0xFE9F), (char)(0xFEA0)),   //	062C JEEM
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000C)), JTYPE_DUAL, (char)(0xFEA1), (char)(0xFEA1), (char)(0xFEA2), (char)(0xFEA3), (char)(0xFEA4)),   //	062D HAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000D)), JTYPE_DUAL, (char)(0xFEA5), (char)(0xFEA5), (char)(0xFEA6), (char)(0xFEA7), (char)(0xFEA8)),   //	062E KHAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000E)), JTYPE_RIGHT,(char)(0xFEA9), (char)(0xFEA9), (char)(0xFEAA), (char)(0xFEA9), (char)(0xFEAA)),   //	062F DAL
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000F)), JTYPE_RIGHT,(char)(0xFEAB), (char)(0xFEAB), (char)(0xFEAC), (char)(0xFEAB), (char)(0xFEAC)),   //	0630 THAL
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0010)), JTYPE_RIGHT,(char)(0xFEAD), (char)(0xFEAD), (char)(0xFEAE), (char)(0xFEAD), (char)(0xFEAE)),   //	0631 REH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0011)), JTYPE_RIGHT,(char)(0xFEAF), (char)(0xFEAF), (char)(0xFEB0), (char)(0xFEAF), (char)(0xFEB0)),   //	0632 ZAIN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0012)), JTYPE_DUAL, (char)(0xFEB1), (char)(0xFEB1), (char)(0xFEB2), (char)(0xFEB3), (char)(0xFEB4)),   //	0633 SEEN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0013)), JTYPE_DUAL, (char)(0xFEB5), (char)(0xFEB5), (char)(0xFEB6), (char)(0xFEB7), (char)(0xFEB8)),   //	0634 SHEEN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0014)), JTYPE_DUAL, (char)(0xFEB9), (char)(0xFEB9), (char)(0xFEBA), (char)(0xFEBB), (char)(0xFEBC)),   //	0635 SAD
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0015)), JTYPE_DUAL, (char)(0xFEBD), (char)(0xFEBD), (char)(0xFEBE), (char)(0xFEBF), (char)(0xFEC0)),   //	0636 DAD
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0016)), JTYPE_DUAL, (char)(0xFEC1), (char)(0xFEC1), (char)(0xFEC2), (char)(0xFEC3), (char)(0xFEC4)),   //	0637 TAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0017)), JTYPE_DUAL, (char)(0xFEC5), (char)(0xFEC5), (char)(0xFEC6), (char)(0xFEC7), (char)(0xFEC8)),   //	0638 ZAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0018)), JTYPE_DUAL, (char)(0xFEC9), (char)(0xFEC9), (char)(0xFECA), (char)(0xFECB), (char)(0xFECC)),   //	0639 AIN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0019)), JTYPE_DUAL, (char)(0xFECD), (char)(0xFECD), (char)(0xFECE), (char)(0xFECF), (char)(0xFED0)),   //	063A GHAIN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001A)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063B
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001B)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063C
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001C)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063D
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001D)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063E
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001E)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063F
                                                                                                                                                        
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001F)), JTYPE_DUAL, (char)(0x0640), (char)(0x0640), (char)(0x0640), (char)(0x0640), (char)(0x0640)),   //	0640 TATWEEL
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0020)), JTYPE_DUAL, (char)(0xFED1), (char)(0xFED1), (char)(0xFED2), (char)(0xFED3), (char)(0xFED4)),   //	0641 FEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0021)), JTYPE_DUAL, (char)(0xFED5), (char)(0xFED5), (char)(0xFED6), (char)(0xFED7), (char)(0xFED8)),   //	0642 QAF
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0022)), JTYPE_DUAL, (char)(0xFED9), (char)(0xFED9), (char)(0xFEDA), (char)(0xFEDB), (char)(0xFEDC)),   //	0643 KAF
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0023)), JTYPE_DUAL, (char)(0xFEDD), (char)(0xFEDD), (char)(0xFEDE), (char)(0xFEDF), (char)(0xFEE0)),   //	0644 LAM
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0024)), JTYPE_DUAL, (char)(0xFEE1), (char)(0xFEE1), (char)(0xFEE2), (char)(0xFEE3), (char)(0xFEE4)),   //	0645 MEEM
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0025)), JTYPE_DUAL, (char)(0xFEE5), (char)(0xFEE5), (char)(0xFEE6), (char)(0xFEE7), (char)(0xFEE8)),   //	0646 NOON
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0026)), JTYPE_DUAL, (char)(0xFEEB), (char)(0xFEE9), (char)(0xFEEA), (char)(0xFEEB), (char)(0xFEEC)),   //	0647 HEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0027)), JTYPE_RIGHT,(char)(0xFEED), (char)(0xFEED), (char)(0xFEEE), (char)(0xFEED), (char)(0xFEEE)),   //	0648 WAW
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0028)), JTYPE_RIGHT,(char)(0xFEEF), (char)(0xFEEF), (char)(0xFEF0), (char)(0xFEEF), (char)(0xFEF0)),   //	0649 ALEF MAKSURA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0029)), JTYPE_DUAL, (char)(0xFEF1), (char)(0xFEF1), (char)(0xFEF2), (char)(0xFEF3), (char)(0xFEF4)),   //	064A YEH
                                                                                                                                                        
        // Diacritics
                                                  
    			new ArabicShapes( ((char)(AR_SHP_START + 0x002A)), JTYPE_DIAC,(char)(0xFE70), (char)(0xFE70), (char)(0xFE70), (char)(0xFE70), (char)(0xFE71)),   //	064B FATHATAN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002B)), JTYPE_DIAC,(char)(0xFE72), (char)(0xFE72), (char)(0xFE72), (char)(0xFE72), (char)(0xFE72)),   //	064C DAMMATAN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002C)), JTYPE_DIAC,(char)(0xFE74), (char)(0xFE74), (char)(0xFE74), (char)(0xFE74), (char)(0xFE74)),   //	064D KASRATAN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002D)), JTYPE_DIAC,(char)(0xFE76), (char)(0xFE76), (char)(0xFE76), (char)(0xFE76), (char)(0xFE77)),   //	064E FATHA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002E)), JTYPE_DIAC,(char)(0xFE78), (char)(0xFE78), (char)(0xFE78), (char)(0xFE78), (char)(0xFE79)),   //	064F DAMMA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002F)), JTYPE_DIAC,(char)(0xFE7A), (char)(0xFE7A), (char)(0xFE7A), (char)(0xFE7A), (char)(0xFE7B)),   //	0650 KASRA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0030)), JTYPE_DIAC,(char)(0xFE7C), (char)(0xFE7C), (char)(0xFE7C), (char)(0xFE7C), (char)(0xFE7D)),   //	0651 SHADDA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0031)), JTYPE_DIAC,(char)(0xFE7E), (char)(0xFE7E), (char)(0xFE7E), (char)(0xFE7E), (char)(0xFE7F)),   //	0652 SUKUN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0032)), JTYPE_DIAC,(char)(0x0653), (char)(0x0653), (char)(0x0653), (char)(0x0653), (char)(0x0653)),   //	0653 MADDA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0033)), JTYPE_DIAC,(char)(0x0654), (char)(0x0654), (char)(0x0654), (char)(0x0654), (char)(0x0654)),   //	0654 HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0034)), JTYPE_DIAC,(char)(0x0655), (char)(0x0655), (char)(0x0655), (char)(0x0655), (char)(0x0655))};     //	0655 HAMZA BELOW

          
    //------------------------------------ Functions -----------------


    boolean needs_shaping(char ch)
    {

        // Holds for every code point with a row, U+0621 to U+0655, which keeps the index c -
        // AR_SHP_START in bounds; letters, TATWEEL, the NARAB rows and the diacritics all pass.
        if(ch >= AR_SHP_START && ch < AR_SHP_START + unicodeShapes.length)
            return true;

        return false;
    }

    boolean arabic_letters(char ch)
    {
        // Letters and NARAB rows only, without the diacritics.
        if(ch >= AR_SHP_START && ch <= AR_SHP_END1)
            return true;

        return false;
    }


    public boolean is_Diac(char ch)
    {
        if(ch >= AR_DIAC_START && ch <= AR_DIAC_END) return true;
        return false;
    }

    boolean is_Neutral(char ch)
    {
        if(ch >= EN_NEUTRAL_START && ch <= EN_NEUTRAL_END) return true;
        return false;
    }

    /**
     * Example, BEH ALEF BEH (U+0628 U+0627 U+0628): the first BEH is DUAL and ALEF is RIGHT, so
     * BEH becomes initial U+FE91 and opens a run; ALEF takes final U+FE8E and closes it, as RIGHT
     * letters never join forward; the last BEH follows a closed run and becomes isolated U+FE8F.
     */
    public String ShapeString(String InStr)
    {
        String OutStr = "";

        // True when the character just written took initial or medial form, that is, it joins the
        // next one; it decides between final and isolated for the following character.
        boolean pIsJoined = false;
        char  n = '\0';
        char  c;
        int nChars = InStr.length();

        // Empty and one-character strings come back as they are, so a lone letter keeps its base
        // code point rather than its isolated form.
        if(nChars <= 1)
            return InStr;

        // Declared outside the loop because the last-character step reads InStr.charAt(i) after
        // the loop, when i is nChars - 1.
        int i;

        // first Character
        int j = 0;
        c = InStr.charAt(j);
        n = InStr.charAt(j + 1);

        // The first character is shaped only when it and the second both have rows; before a
        // space, digit or Latin letter it is copied as its base code point.
        if(needs_shaping(c) && needs_shaping(n))
        {
            ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];
            ArabicShapes nSh = unicodeShapes[n - AR_SHP_START];

            // Every join type but DUAL, diacritics included, gets its isolated form here, since
            // none of them joins forward.
            if(cSh.joinType != JTYPE_DUAL)
                OutStr = OutStr + cSh.isolated;
            else if(nSh.joinType == JTYPE_RIGHT || nSh.joinType == JTYPE_DUAL)
            {
                // A DUAL letter before a RIGHT or DUAL one opens a joined run.
                OutStr = OutStr + cSh.initial;
                pIsJoined = true;
            }
            else
                OutStr += cSh.isolated;
        }
        else
            OutStr += c;

        // all normal Character

        for(i = 1; i < nChars - 1; i++)
        {
            // Middle characters, indexes 1 to nChars - 2, each look one character ahead; with two
            // characters the loop does not run.
            c = InStr.charAt(i);
            n = InStr.charAt(i + 1);

            if(needs_shaping(c) == false)
            {
                OutStr += c;
                // A character without a row breaks the run, so the next letter starts fresh.
                pIsJoined = false;
            }
            else
            {
                // current Char
                ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];

                // RIGHT and NON cannot join forward by type, DUAL cannot when the next character
                // has no row; each ends the run with final form if the previous one joined, else
                // isolated.
                if(cSh.joinType == JTYPE_RIGHT || (cSh.joinType == JTYPE_DUAL && needs_shaping(n) == false) || cSh.joinType == JTYPE_NON)
                {
                    if(pIsJoined) OutStr += cSh._final;
                    else
                        OutStr += cSh.isolated;

                    pIsJoined = false;
                }
                else if(cSh.joinType == JTYPE_DUAL)
                {
                    // next Char
                    ArabicShapes nSh = unicodeShapes[n - AR_SHP_START];

                    // Only RIGHT or DUAL followers are joined to; a diacritic, NON or NARAB
                    // follower leaves this letter final or isolated.
                    if(nSh.joinType == JTYPE_RIGHT || nSh.joinType == JTYPE_DUAL)
                    {
                        // Medial continues a run opened before; initial opens a new one.
                        if(pIsJoined)
                            OutStr += cSh.medial;
                        else
                            OutStr += cSh.initial;

                        pIsJoined = true;
                    }
                    else
                    {
                        if(pIsJoined) OutStr += cSh._final;
                        else
                            OutStr += cSh.isolated;
                        pIsJoined = false;
                    }
                }

            }
        }

        // After the loop i is nChars - 1, the last character, which has nothing after it and so
        // never takes initial or medial form.
        c = InStr.charAt(i);
        n = '\0';

        if(needs_shaping(c) == false)
        {
            OutStr += c;
            pIsJoined = false;
        }
        else
        {
            // Any row type, diacritics included, takes final form here when the run is open.
            ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];

            if(pIsJoined)
                OutStr += cSh._final;
            else
                OutStr += cSh.isolated;

            pIsJoined = false;
        }

        return OutStr;
    }

    //-------------------
    // Diactrics String
    //-------------------

    public String ShapeStringDiacs(String InStr, String OrgnString)
    {
        // Each pass of the loop appends exactly one character, so OutStr.charAt(i - 1) below is
        // the output already written for the previous index.
        String OutStr = "";

        char  p = '\0';
        char  n = '\0';
        char  c;
        int nChars = InStr.length();

        // Empty and one-character strings are returned unchanged, so a lone diacritic stays as it
        // is.
        if(nChars <= 1)
            return InStr;

        int i;

        for(i = 0; i < nChars; i++)
        {
            c = InStr.charAt(i);

            // Letters and all other non-diacritics pass through untouched; this pass changes
            // diacritics only.
            if(!is_Diac(c))
                OutStr += c;
            else if(!needs_shaping(c))
                OutStr += c;
            else
            {
                // current Char
                ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];

                // A diacritic at index 0 has no character before it and keeps its base code point.
                if(cSh.joinType == JTYPE_DIAC && i != 0)
                {
                    // OrgnString is read at the same index as InStr, so it must have a character
                    // at every index before each diacritic; p is the unshaped character in front
                    // of the diacritic.
                    p = OrgnString.charAt(i - 1);

                    // If that character has no row, such as a space, the diacritic keeps its base
                    // code point.
                    if(!needs_shaping(p))
                        OutStr += c;
                    else
                    {
                        // n is the form written for the previous index, checked against p's
                        // initial and medial forms to learn whether that character joins forward.
                        n = OutStr.charAt(i - 1);
                        ArabicShapes pSh = unicodeShapes[p - AR_SHP_START];

                        // A FATHA after a BEH written as initial U+FE91 becomes medial U+FE77, but
                        // stays U+064E after an isolated or final BEH; because JTYPE_DIAC rows
                        // pass too, SHADDA then FATHA on a joining letter both become medial, the
                        // second matching the first's medial form.
                        if((n == pSh.medial || n == pSh.initial) &&
                            (pSh.joinType == JTYPE_DUAL || pSh.joinType == JTYPE_DIAC))
                        {
                            OutStr += cSh.medial;
                        }
                        else
                            OutStr += c;
                    }
                }
                else
                    OutStr += c;
            }
        }

        return OutStr;
    }

}
