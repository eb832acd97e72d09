/*
 * Converts between a HashMap of TableObject pairs and flat Lua table text of the form {[key] =
 * value,}. serialize writes each map entry as a bracketed key and a value, quoting strings.
 * deserialize scans the text one character or quoted run at a time, keeping [ and = on an operator
 * stack and finished keys on an item stack. getVal turns each key or value fragment back into a
 * string, integer or double TableObject.
 */
package comm.table;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class SerializableInterface
{

    /**
     * Two or more quotes make a string of the text between the first and last quote. Otherwise a
     * dot makes a double, and anything else becomes an int after trimming. For example, "ab" in
     * quotes gives string ab, 2.5 gives double 2.5, and 7 gives int 7; text like abc throws
     * NumberFormatException.
     */
    private static TableObject getVal(String szVal)
    {
        TableObject obj = null;
        int valOpen = szVal.indexOf("\"");
        int valClose = szVal.lastIndexOf("\"");

        if ((valOpen >= 0) && (valClose > 0)&& (valOpen != valClose))
        {
            obj = new TableObject( szVal.substring(valOpen + 1, valClose));
        }
        else
        {
            if (szVal.indexOf(".") >= 0)
            {
                obj = new TableObject(Double.parseDouble( szVal.trim()));
            }
            else
            {
                obj = new TableObject(Integer.parseInt( szVal.trim()));
            }
        }

        return obj;
    }

    /**
     * Escapes backslashes, then quotes, so the text stays one Lua string when quoted.
     */
    private static String escape(String text)
    {
        // Backslashes must be doubled before quotes are escaped. For a"b this gives a\"b, whereas
        // escaping the quote first would then double its new backslash into a\\"b, ending the Lua
        // string early.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Each entry is written as [key] = value followed by a comma. Numbers are bare and strings are
     * quoted, with backslashes and quotes escaped as \\ and \", and an empty map gives "{}".
     */
    public static String serialize(HashMap<TableObject, TableObject> map)
    {

        String ret = "{";
        Iterator<Map.Entry<TableObject, TableObject>> iter = map.entrySet().iterator();// 获得map的Iterator

        while (iter.hasNext())
        {
            Map.Entry<TableObject, TableObject> entry = iter.next();
            TableObject key = entry.getKey();
            TableObject val = entry.getValue();
            // Numeric keys are written bare and string keys quoted, so int 3 gives [3] and "n"
            // gives ["n"]. Entries follow HashMap iteration order, not insertion order.
            String keyString = "[" + ((key.getTableType() == TableObject.TableType.typeNum)?"":"\"") + escape(key.getString()) + ((key.getTableType() == TableObject.TableType.typeNum)?"":"\"") +"]";
            String valueString = ((val.getTableType() == TableObject.TableType.typeNum)?"":"\"") + escape(val.getString()) + ((val.getTableType() == TableObject.TableType.typeNum)?"":"\"");
            ret += keyString + " = " + valueString + ",";
        }
        ret += "}";

        return ret;
    }

    /**
     * Returns null for null text, an unterminated quote, a ] that closes no [, or a comma that
     * follows no =. A pair is stored only when its trailing comma is read, so every entry must end
     * with a comma, as serialize writes it. Parsing stops at the first } and returns the map built
     * so far.
     */
    public static HashMap<TableObject, TableObject> deserialize(String tableText)
    {
        HashMap<TableObject, TableObject> tRet;

        if (tableText != null)
        {
            tRet = new HashMap<TableObject, TableObject>();
            String tTemp = "";

            tableText.trim();
            // Dropping the leading brace leaves the loop facing only keys, operators, values,
            // commas and the closing brace.
            if (tableText.substring(0,1).equals("{"))
            {
                tableText = tableText.substring(1, tableText.length());
            }

            Stack<String> stackOperator = new Stack<String>();
            Stack<String> stackItem = new Stack<String>();

            int dLen = 0;
            String charTemp = "";
            String val = "";

            while ((dLen = tableText.length()) > 0)
            {
                charTemp = tableText.substring(0,1);
                if (charTemp.equals("["))
                {
                    // push operator
                    stackOperator.push(charTemp);
                    tableText = tableText.substring(1, dLen);
                }
                else if (charTemp.equals("="))
                {
                    // assignment operator
                    stackOperator.push(charTemp);
                    tableText = tableText.substring(1, dLen);
                }
                else if (charTemp.equals("\""))
                {
                    // The quoted run is copied whole, quotes included, so that getVal can later
                    // tell a string from a number.
                    int nPosQuotation = tableText.indexOf("\"", 1);
                    if (nPosQuotation > 0)
                    {
                        val += tableText.substring(0, nPosQuotation + 1);
                    }
                    else
                    {
                        return null;
                    }

                    tableText = tableText.substring(nPosQuotation + 1, dLen);
                }
                else if (charTemp.equals("]"))
                {
                    // A ] ends the key, so the collected fragment moves to stackItem and val is
                    // cleared to collect the value.
                    if (stackOperator.lastElement().equals("["))
                    {
                        stackOperator.pop();
                    }
                    else
                    {
                        return null;
                    }

                    stackItem.push(val);
                    val = "";
                    tableText = tableText.substring(1, dLen);
                }
                else if (charTemp.equals(","))
                {
                    // Tracing ["a"] = 5,: the quoted key sits on stackItem and val holds 5 plus
                    // any stray characters. This comma pops =, converts both fragments through
                    // getVal and stores a mapped to int 5.
                    if (stackOperator.lastElement().equals("="))
                    {
                        // array key ,value
                        stackOperator.pop();

                        String keyString = stackItem.lastElement();
                        TableObject key = null;
                        TableObject obj = null;
                        key = getVal(keyString);

                        stackItem.pop();
                        if (tTemp != "")
                        {
                            obj = getVal(tTemp);
                            tRet.put(key,obj);
                            tTemp = "";
                        }
                        else
                        {
                            obj = getVal(val);
                            tRet.put(key,obj);
                        }

                        val = "";
                        tableText = tableText.substring(1, dLen);
                    }
                    else
                    {
                        return null;
                    }
                }
                else if (charTemp.equals("}"))
                {
                    tableText.substring(1, tableText.length());
                    return tRet;
                }
                else if (charTemp == " ")
                {
                    tableText = tableText.substring(1, dLen);
                }
                else
                {
                    val = val + charTemp;
                    tableText = tableText.substring(1, dLen);
                }
            }
        }
        else
        {
            tRet = null;
            Log.d("season.lxx", "SerializableInterface deserialize null value ");
        }

        return tRet;
    }
}
