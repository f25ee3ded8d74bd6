/*
 * Holds a title and its content as a pair of strings.
 */
package MisaLor;

public class Item
{
    String content;
    String title;
    public Item(String content,String title)
    {
        this.content=content;
        this.title=title;
    }
}
