/*
 * Round-trips Lua table text through SerialTable and DeserialTable and pins the exact text format:
 * each entry is written as [key] = value followed by a comma, even the last one. Strings are
 * double-quoted and numbers are written bare. Reading the text back gives typed values per key.
 * SerializableInterface.deserialize is expected to give null for null or malformed text.
 */
package comm.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lua table text that crosses between Lua and Java. */
@RunWith(RobolectricTestRunner.class)
public class TableCodecTest {

    @Test
    public void tableTextReadsBack() {
        SerialTable table = new SerialTable();
        table.put("k", "v");
        table.put("n", 2);
        String text = table.serialize();
        // The expected text lists k before n and puts a trailing comma after the last entry as
        // well.
        assertEquals("{[\"k\"] = \"v\",[\"n\"] = 2,}", text);
        DeserialTable read = new DeserialTable(text);
        assertEquals("v", read.getStringValue("k"));
        assertEquals(2, read.getIntValue("n"));
        assertEquals(2f, read.getFloatValue("n"), 0);
        assertEquals(2.0, read.getDoubleValue("n"), 0);
        // toString of a read table must give back exactly the text it was built from.
        assertEquals(text, read.toString());
        read.dump();
    }

    @Test
    public void serializeWritesNumbersBareAndMatchesKeysByText() {
        SerialTable table = new SerialTable();
        table.put(1, "a");
        table.put("1", 1.5f);
        // The int key 1 and the string key "1" count as one key, so the float replaces "a" and the
        // key stays written bare as [1].
        assertEquals("{[1] = 1.5,}", table.serialize());
    }

    @Test
    public void deserializeKeepsQuotedOperatorsAndTellsDoublesFromInts() {
        // Commas, brackets and equals signs inside quotes belong to the strings and must not split
        // entries.
        DeserialTable read = new DeserialTable("{[\"a,]\"] = \"x[=],\",[\"d\"] = 2.5,}");
        assertEquals("x[=],", read.getStringValue("a,]"));
        assertEquals(2.5, read.getDoubleValue("d"), 0);
        try {
            // A value written with a decimal point is not read as an int; getIntValue throws
            // NumberFormatException instead.
            read.getIntValue("d");
            fail("an int read of a double");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void malformedTextGivesNoMap() {
        assertNull(SerializableInterface.deserialize(null));
        // These three texts are each malformed in a different way: a string value left unclosed, a
        // key with no "= value", and a stray ] after a value.
        assertNull(SerializableInterface.deserialize("{[\"k\"] = \"v,}"));
        assertNull(SerializableInterface.deserialize("{[\"k\",}"));
        assertNull(SerializableInterface.deserialize("{[\"k\"] = 1],}"));
    }
}
