/*
 * Parses a Lua table string once into a TableObject map, and the typed getters look up keys by
 * their text.
 */
package comm.table;

import android.util.Log;

import java.util.HashMap;

public class DeserialTable {
    private HashMap<TableObject, TableObject> m_map;
    private String mStr;
    public DeserialTable(String tableText){

        m_map = SerializableInterface.deserialize(tableText);
        mStr = tableText;
    }

    public String toString()
    {
        return mStr;
    }
    public void dump()
    {
        Log.d("season.lxx", "dump DeserialTable:" + SerializableInterface.serialize(m_map));
    }
    public int getIntValue(String key)
    {
        // A key absent from the map yields null, so the call throws NullPointerException. A null
        // or malformed source leaves m_map null as well.
        return m_map.get(new TableObject(key)).getInt();
    }
    public float getFloatValue(String key)
    {
        return m_map.get(new TableObject(key)).getFloat();
    }
    public double getDoubleValue(String key)
    {
        return m_map.get(new TableObject(key)).getDouble();
    }
    public String getStringValue(String key)
    {
        return m_map.get(new TableObject(key)).getString();
    }
}
