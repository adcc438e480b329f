/*
 * Describes a table column's position, name, alignment, width, header, visibility, saving,
 * editing, resizing and background colour. Each shorter constructor chains down to the full one,
 * which assigns every field.
 */
package torrelor.utility;

/**
 * Utility per la tabella,
 * contiene l'intestazione della colonna e la proprietà della tabella
 */
public class cybTableColumn {
	public String name = "";
	/**
	 * Every constructor reaches the full one, so these initial values are always overwritten.
	 */
	public int pos = -1;
	public int size = 0;
	public String align = "L";
	public String header = "";
	public boolean visible = true;
	public boolean saved = true;
	public boolean canEdit = false;
	public boolean canResize = true;
	public String bgColor = "";
	
	public cybTableColumn(int pos, String name, boolean saved, boolean visible, String align, int size, String header, boolean edit, boolean resize, String bgColor){
		this.name = name;
		this.pos = pos;
		this.align = align;
		this.size = size;
		this.header = header;
		this.saved = saved;
		this.visible = visible;
		this.canEdit = edit;
		this.canResize = resize;
		this.bgColor = bgColor;
	}

	public cybTableColumn(int pos, String name, boolean saved, boolean visible, String align, int size, String header, boolean edit, boolean resize){
		this(pos, name, saved, visible, align, size, header, edit, resize, "");
	}

	/**
	 * Passes resize as false, so a column built this way is not resizable, even though the field's
	 * initial value is true.
	 */
	public cybTableColumn(int pos, String name, boolean saved, boolean visible){
		this(pos, name, saved, visible, "L", 0, "", false, false);
	}
	
	public cybTableColumn(int pos, String name, boolean saved){
		this(pos, name, saved, true);
	}
	
	/**
	 * For example, (3, "x") gives saved and visible true, align "L", size 0, an empty header, not
	 * editable, not resizable and bgColor "".
	 */
	public cybTableColumn(int pos, String name){
		this(pos, name, true);
	}
}
