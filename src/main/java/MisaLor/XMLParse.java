package MisaLor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

// Event types used below: 64 is a start tag, 16 is an end tag.
public class XMLParse
{
	private int itemsParsed = 0;
	InputStreamReader reader;
	XmlParser parser;
	int ItemsCount = 0;
	int ItemID = -1;
	Vector categories = new Vector();
	Categorie c = new Categorie();

	public Vector parseHelp(InputStream in) throws IOException
	{
		Vector v = new Vector();
		reader = new InputStreamReader(in);
		parser = new XmlParser(reader);
		ParseEvent pe = null;

		pe = parser.read();

		parser.skip();

		pe = parser.read(64,null,"Document");


		boolean trucking = true;
		String name = null,Title = "",content = "";
		while (trucking) {

			pe = parser.read();

			if (pe.getType() == 64) {

				name = pe.getName();

				if (name.equals("Title")) {
					pe = parser.read();
					Title = pe.getText() == null ? "" : pe.getText().trim();


				} else if (name.equals("Content")) {
					pe = parser.read();
					content = pe.getText() == null ? "" : pe.getText().trim();
					v.addElement(new Item(content,Title));
				}
			}

			// End tag for the document
			if (pe.getType() == 16 && pe.getName().equals("Document")) {
				trucking = false;
			}
		}

		return v;
	}

	/* Goes through the whole document to read the categories
	and their items.
	 */

	public Vector parse(InputStream in) throws IOException {
		reader = new InputStreamReader(in);
		parser = new XmlParser(reader );

		ParseEvent pe = null;



		pe = parser.read();

		parser.skip();

		pe = parser.read(64,null,"Document");
		parser.skip();

		pe = parser.read(64,null,"Categories");
		parser.skip();

		boolean trucking = true;
		String name = null,content = null,title = null;

		while (trucking) {
			pe = parser.read();
			if (pe.getType() == 64) {
				name = pe.getName();
				if (name.equals("Categorie")) {

					//Add another categorie to the categories vector
					//that has items in it and then create a new categorie

					if (c.hasItems()) {
						categories.addElement(c);
						c = new Categorie();
						itemsParsed = 0;
					}
					parser.skip();
					pe = parser.read(64,null,"Title");
					pe = parser.read();
					c.setTitle(pe.getText().trim());
					pe = parser.read();pe = parser.read();


					//Read Items until the end of the Categorie

					pe = parser.read(64,null,"Items");
					ItemsCount = Integer.parseInt(pe.getValue("count"));
					while (itemsParsed < ItemsCount) {
						pe = parser.read();
						if (pe.getType() == 64) {
							name = pe.getName();
							if (name.equals("Item")) {
								content = null;
								title = null;
								while (pe.getType() != 16||!pe.getName().equals(name)) {

									pe =parser.read();

									if (pe.getType() == 64 && pe.getName().equals("Content")) {
										pe = parser.read();
										content = pe.getText(); //content can be null. we need to catch this
									}

									if (pe.getType() == 64 && pe.getName().equals("Title")) {
										pe = parser.read();
										title = pe.getText();


									}
								}
								if (content == null) {
									content = "";
								}
								if(title == null){
									title = "";
								}
								itemParsed(content.trim(),title.trim());
								continue;
							} else {
								while (pe.getType() != 16||!pe.getName().equals(name)) {
									pe = parser.read();
								}
							}
						}

						// End tag for the document
						if (pe.getType() == 16 && pe.getName().equals("Document")) {
							trucking = false;
						}
					}

					continue;
				}
			}

			// End tag for the document
			if (pe.getType() == 16 && pe.getName().equals("Document")) {
				trucking = false;
			}
		}

		//Reading finished and the last new categorie must be added to the categories vector
		if (c.hasItems()) {
			categories.addElement(c);
		}

		in.close();

		return categories;
	}

	private void itemParsed(String content, String title) {
		c.addItem(new Item(content,title));
		itemsParsed++;
	}


}
