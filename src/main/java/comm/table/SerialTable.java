/*
 * Builds a map of TableObject keys and values to send back to Lua, and serialize turns it into Lua
 * table text through SerializableInterface. The put overloads wrap each key and value as a numeric
 * or string TableObject, and that type decides whether serialize quotes it.
 */
package comm.table;

import android.util.Log;

import java.util.HashMap;

public class SerialTable
{
    private HashMap<TableObject, TableObject> m_map;

    public SerialTable()
    {
        m_map  = new HashMap<TableObject, TableObject>();
    }

    /**
     * Uses the given map itself rather than a copy, so later puts also change the caller's map.
     */
    public SerialTable(HashMap<TableObject, TableObject> map)
    {
        m_map = map;
    }

    public void dump()
    {
        Log.d("season.lxx", "dump SerialTable:" + SerializableInterface.serialize(m_map));
    }

    /**
     * A repeated key replaces the earlier value. Because TableObject equality compares only text,
     * put(1, x) and put("1", x) hit the same entry, and HashMap keeps the first key object, so its
     * type tag stays.
     */
    public void put(String key , String value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(String key , int value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(String key , float value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(String key , double value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(int key , String value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(int key , int value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(int key , float value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    public void put(int key , double value)
    {
        TableObject keyObj = new TableObject(key);
        TableObject valObj = new TableObject(value);
        m_map.put(keyObj,valObj);
    }

    // return the map as Lua table text
    public String serialize()
    {
        return SerializableInterface.serialize(m_map);
    }
}
