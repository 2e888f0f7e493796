/*
 * Holds one letter slot: its character, SquareLayout and TextView, an id and state flags.
 */
package ns.com.chick.model;

import android.widget.TextView;

import ns.com.chick.controls.SquareLayout;

public class GameWriteModel {
    public String aChar;
    public SquareLayout view;
    public int id;
    public TextView label;
    public Boolean isEmpty;
    public Boolean isVisible;
    public Boolean isOption;
    public int changeIndex;
}
