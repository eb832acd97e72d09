/*
 * Holds one Lua key or value as its text plus a type tag. The numeric constructors store the
 * number's string form and mark it typeNum, while strings are marked typeString.
 */
package comm.table;

public class TableObject
{
    public enum TableType
    {
        typeNum,
        typeString,
        typeTable
    }

    protected String  m_text = "";
    protected TableType m_tableType = TableType.typeString;

    TableObject(double value)
    {
        m_text = Double.toString(value);
        m_tableType = TableType.typeNum;
    }

    TableObject(float value)
    {
        m_text = Float.toString(value);
        m_tableType = TableType.typeNum;
    }

    TableObject(int value)
    {
        m_text = Integer.toString(value);
        m_tableType = TableType.typeNum;
    }

    TableObject(String text)
    {
        m_text = text;
        m_tableType = TableType.typeString;
    }

    public TableType getTableType()
    {
        return m_tableType;
    }

    public void setTableType(TableType type)
    {
        m_tableType = type; 
    }

    /**
     * Parses the stored text, so a value built from 1.5 throws NumberFormatException here.
     */
    public int getInt()
    {
        return Integer.parseInt(m_text);
    }

    public float getFloat()
    {
        return Float.parseFloat(m_text);
    }

    public double getDouble()
    {
        return Double.parseDouble(m_text);
    }

    public String getString()
    {
        return m_text;
    }

    /**
     * Equality and hashCode use only the text, so int 1 and string "1" are the same map key, while
     * double 1.0, stored as 1.0, differs from int 1.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true ;
        }
        else if (!(obj instanceof TableObject))
        {
            return false;
        }

        TableObject o = (TableObject )obj;
        return m_text.equals(o.m_text);
    }

    @Override
    public int hashCode()
    {
        return m_text.hashCode();
    }

}
