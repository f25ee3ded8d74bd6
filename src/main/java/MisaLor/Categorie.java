package MisaLor;

import java.util.Vector;

public class Categorie {	// Class for each group of items
       
    private Vector Items;			// Vector containing all the items in a category
    private String Title;				// Name of the category
    
    public Categorie()
    {
        Items = new Vector();
    }
    
    boolean hasItems()
    { return Items.size() > 0;}

    String getTitle()
    {return Title;}
    
    void setTitle(String title)
    {Title = title;}

    void addItem(Item m)
    {Items.addElement(m);}	// Add a new item to the category
    
    void setItem(Item m, int index)
    {Items.setElementAt(m, index);}

    Item getItem(int index)
    {return (Item)Items.elementAt(index);}	// Get a reference to an item in the category
    
    int numberOfItems()
    {return Items.size()-1;}
}
