/*
 * Shows a full-screen splash image while a background thread polls every 200 ms. It switches the
 * display to the parent's main window only once about three seconds have passed and the parent
 * reports mainCreated.
 */
package MisaLor;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CalSplash extends Canvas implements Runnable {

    HijryCalendar parent = null;
    Image splash = null;
    private boolean splashExpired = false;

    public CalSplash(HijryCalendar parent) {
        this.setFullScreenMode(true);//show full screen
        try {
            this.parent = parent;

            // If the image fails to load, splash stays null, so paint draws nothing, but the timer
            // thread still starts.
            splash = Image.createImage("/Res/hijri-calendar-splash.png");
        } catch (IOException ex) {
            // something went wrong loading the image
            ex.printStackTrace();
        }
        new Thread(this).start();
    }

    protected void paint(Graphics g) {
        if (this.splash != null) {
            g.drawImage(splash, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void run() {
        int count = 0;
        while (true) {
            // count grows before the check, so splashExpired is set on the 15th pass, after 14
            // sleeps of 200 ms (2800 ms).
            count += 200;
            try {
                if (count >= 3000) {
                    splashExpired = true;
                }
                // The loop ends only when both flags are true; until mainCreated is set it keeps
                // polling.
                if (parent.mainCreated == true && splashExpired == true) {
                    Display.getDisplay(parent).setCurrent(parent.mainWnd);
                    break;
                }
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
