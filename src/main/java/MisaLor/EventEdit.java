/*
 * Keeps the CalCanvas passed to the constructor as its parent. Create and commandAction have empty
 * bodies, so the form, fields and commands it declares stay null.
 */
package MisaLor;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class EventEdit implements CommandListener {

    Form aForm;
    TextField subject;
    ChoiceGroup alarm;
    DateField alarmTime;
    DateField date;
    CalCanvas Parent;
    Command Done;
    Command Back;
    int itemIndex = 2;

    public EventEdit(CalCanvas Owner) {
        Parent = Owner;
    }

    public void Create() {
    }

    public void commandAction(Command command, Displayable d) {
    }
}
