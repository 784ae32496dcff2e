/*
 * Declares 76 optional protobuf fields, tags 1 to 76 with no gaps, which the Wire runtime encodes
 * and decodes by reading each @ProtoField tag and datatype. Every field is a boxed type, so null
 * stands for a field that is not set. equals and hashCode walk the same fields in tag order. The
 * hash is cached in a field inherited from Message, so fields should be set before the message is
 * first hashed, because a later change does not clear the cached value.
 */
package app.proto.settings;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The class is final and equals checks instanceof SettingsMessage, so comparisons never have to
 * account for subclasses.
 */
public final class SettingsMessage extends Message {
    /**
     * Each field on the wire starts with a key: the tag shifted left three bits, OR the wire type.
     * For tag 1 as a length-delimited string that is 1<<3|2, the single byte 0x0A.
     */
    @ProtoField(
            tag = 1,
            type = Message.Datatype.STRING
    )
    public String stringField1;

    /**
     * A string follows its key, here 0x12, with a varint byte count and then its UTF-8 bytes, so
     * the value "abc" takes five bytes including the key.
     */
    @ProtoField(
            tag = 2,
            type = Message.Datatype.STRING
    )
    public String stringField2;

    /**
     * INT64 is written as a plain varint after key 0x18; any negative value is sign-extended and
     * therefore always takes ten bytes.
     */
    @ProtoField(
            tag = 3,
            type = Message.Datatype.INT64
    )
    public Long longField3;

    /**
     * Key 4<<3|2 is 0x22.
     */
    @ProtoField(
            tag = 4,
            type = Message.Datatype.STRING
    )
    public String stringField4;

    /**
     * INT32 also uses a plain varint after key 0x28, so a negative int is widened to 64 bits and
     * takes ten bytes, not five.
     */
    @ProtoField(
            tag = 5,
            type = Message.Datatype.INT32
    )
    public Integer intField5;

    /**
     * DOUBLE uses the fixed 64-bit wire type 1: key 6<<3|1 is 0x31, followed by the eight
     * little-endian bytes of the IEEE 754 value.
     */
    @ProtoField(
            tag = 6,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField6;

    @ProtoField(
            tag = 7,
            type = Message.Datatype.STRING
    )
    public String stringField7;

    /**
     * Key 8<<3|0 is 64 (0x40); a value of 300 then follows as the two varint bytes 0xAC 0x02.
     */
    @ProtoField(
            tag = 8,
            type = Message.Datatype.INT64
    )
    public Long longField8;

    @ProtoField(
            tag = 9,
            type = Message.Datatype.INT32
    )
    public Integer intField9;

    @ProtoField(
            tag = 10,
            type = Message.Datatype.INT32
    )
    public Integer intField10;

    @ProtoField(
            tag = 11,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField11;

    @ProtoField(
            tag = 12,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField12;

    /**
     * Varint values below 128 take one byte, so 100 here is written as key 0x68 followed by the
     * byte 0x64.
     */
    @ProtoField(
            tag = 13,
            type = Message.Datatype.INT32
    )
    public Integer intField13;

    @ProtoField(
            tag = 14,
            type = Message.Datatype.STRING
    )
    public String stringField14;

    /**
     * Tag 15 is the last tag whose key fits in one byte, since 15<<3|0 is 120 (0x78). True then
     * adds the byte 0x01 and false adds 0x00.
     */
    @ProtoField(
            tag = 15,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField15;

    /**
     * From tag 16 on, each key needs two varint bytes: 16<<3|2 is 130, written 0x82 0x01.
     */
    @ProtoField(
            tag = 16,
            type = Message.Datatype.STRING
    )
    public String stringField16;

    @ProtoField(
            tag = 17,
            type = Message.Datatype.INT32
    )
    public Integer intField17;

    @ProtoField(
            tag = 18,
            type = Message.Datatype.INT32
    )
    public Integer intField18;

    /**
     * Key 19<<3|1 is 153, written 0x99 0x01, so this double costs ten bytes whenever it is set.
     */
    @ProtoField(
            tag = 19,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField19;

    @ProtoField(
            tag = 20,
            type = Message.Datatype.STRING
    )
    public String stringField20;

    @ProtoField(
            tag = 21,
            type = Message.Datatype.STRING
    )
    public String stringField21;

    /**
     * Key 22<<3|0 is 176, written 0xB0 0x01. Boolean keeps three states, null, false and true, and
     * only the last two are written to the wire.
     */
    @ProtoField(
            tag = 22,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField22;

    @ProtoField(
            tag = 23,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField23;

    /**
     * Key 24<<3|1 is 193, written 0xC1 0x01.
     */
    @ProtoField(
            tag = 24,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField24;

    @ProtoField(
            tag = 25,
            type = Message.Datatype.STRING
    )
    public String stringField25;

    @ProtoField(
            tag = 26,
            type = Message.Datatype.INT32
    )
    public Integer intField26;

    @ProtoField(
            tag = 27,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField27;

    @ProtoField(
            tag = 28,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField28;

    @ProtoField(
            tag = 29,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField29;

    @ProtoField(
            tag = 30,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField30;

    /**
     * Tags 16 to 31 all have a second key byte of 0x01; here 31<<3|0 is 248, written 0xF8 0x01.
     */
    @ProtoField(
            tag = 31,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField31;

    /**
     * From tag 32 on, the key reaches 256 or more, so the second byte becomes 0x02: 32<<3|2 is
     * 258, written 0x82 0x02.
     */
    @ProtoField(
            tag = 32,
            type = Message.Datatype.STRING
    )
    public String stringField32;

    @ProtoField(
            tag = 33,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField33;

    @ProtoField(
            tag = 34,
            type = Message.Datatype.STRING
    )
    public String stringField34;

    @ProtoField(
            tag = 35,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField35;

    @ProtoField(
            tag = 36,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField36;

    @ProtoField(
            tag = 37,
            type = Message.Datatype.STRING
    )
    public String stringField37;

    /**
     * Key 38<<3|1 is 305, written 0xB1 0x02.
     */
    @ProtoField(
            tag = 38,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField38;

    /**
     * Key 39<<3|0 is 312, written 0xB8 0x02; a negative value would add ten bytes after it.
     */
    @ProtoField(
            tag = 39,
            type = Message.Datatype.INT32
    )
    public Integer intField39;

    @ProtoField(
            tag = 40,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField40;

    @ProtoField(
            tag = 41,
            type = Message.Datatype.STRING
    )
    public String stringField41;

    @ProtoField(
            tag = 42,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField42;

    @ProtoField(
            tag = 43,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField43;

    @ProtoField(
            tag = 44,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField44;

    @ProtoField(
            tag = 45,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField45;

    /**
     * Key 46<<3|0 is 368, written 0xF0 0x02.
     */
    @ProtoField(
            tag = 46,
            type = Message.Datatype.INT32
    )
    public Integer intField46;

    @ProtoField(
            tag = 47,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField47;

    @ProtoField(
            tag = 48,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField48;

    @ProtoField(
            tag = 49,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField49;

    /**
     * Tags 48 to 63 share a second key byte of 0x03; here 50<<3|1 is 401, written 0x91 0x03.
     */
    @ProtoField(
            tag = 50,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField50;

    @ProtoField(
            tag = 51,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField51;

    @ProtoField(
            tag = 52,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField52;

    @ProtoField(
            tag = 53,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField53;

    @ProtoField(
            tag = 54,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField54;

    @ProtoField(
            tag = 55,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField55;

    /**
     * Key 56<<3|0 is 448, written 0xC0 0x03.
     */
    @ProtoField(
            tag = 56,
            type = Message.Datatype.INT32
    )
    public Integer intField56;

    /**
     * Key 57<<3|2 is 458, written 0xCA 0x03, followed by the length and the UTF-8 bytes.
     */
    @ProtoField(
            tag = 57,
            type = Message.Datatype.STRING
    )
    public String stringField57;

    @ProtoField(
            tag = 58,
            type = Message.Datatype.STRING
    )
    public String stringField58;

    @ProtoField(
            tag = 59,
            type = Message.Datatype.STRING
    )
    public String stringField59;

    @ProtoField(
            tag = 60,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField60;

    @ProtoField(
            tag = 61,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField61;

    @ProtoField(
            tag = 62,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField62;

    @ProtoField(
            tag = 63,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField63;

    /**
     * Tag 64 starts the 0x04 range: 64<<3|0 is 512, written 0x80 0x04.
     */
    @ProtoField(
            tag = 64,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField64;

    @ProtoField(
            tag = 65,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField65;

    @ProtoField(
            tag = 66,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField66;

    @ProtoField(
            tag = 67,
            type = Message.Datatype.STRING
    )
    public String stringField67;

    @ProtoField(
            tag = 68,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField68;

    @ProtoField(
            tag = 69,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField69;

    /**
     * Key 70<<3|1 is 561, written 0xB1 0x04.
     */
    @ProtoField(
            tag = 70,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField70;

    @ProtoField(
            tag = 71,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField71;

    @ProtoField(
            tag = 72,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField72;

    @ProtoField(
            tag = 73,
            type = Message.Datatype.BOOL
    )
    public Boolean boolField73;

    @ProtoField(
            tag = 74,
            type = Message.Datatype.DOUBLE
    )
    public Double doubleField74;

    /**
     * Key 75<<3|0 is 600, written 0xD8 0x04.
     */
    @ProtoField(
            tag = 75,
            type = Message.Datatype.INT32
    )
    public Integer intField75;

    /**
     * This is the highest tag here: 76<<3|2 is 610, written 0xE2 0x04, so every key in this
     * message fits in at most two bytes.
     */
    @ProtoField(
            tag = 76,
            type = Message.Datatype.STRING
    )
    public String stringField76;

    /**
     * Value equality over all 76 fields, compared pairwise in tag order and joined with &&, so the
     * first field that differs ends the walk.
     */
    @Override
    public final boolean equals(Object other) {
        // The same reference is equal without checking any field.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof SettingsMessage)) return false;
        SettingsMessage o = (SettingsMessage) other;
        // Each pair goes through the two-argument equals helper inherited from Message. It treats
        // two nulls as equal and otherwise calls equals on the first value, so for the Double
        // fields NaN equals NaN while 0.0 and -0.0 differ.
        return equals(stringField1, o.stringField1)
                && equals(stringField2, o.stringField2)
                && equals(longField3, o.longField3)
                && equals(stringField4, o.stringField4)
                && equals(intField5, o.intField5)
                && equals(doubleField6, o.doubleField6)
                && equals(stringField7, o.stringField7)
                && equals(longField8, o.longField8)
                && equals(intField9, o.intField9)
                && equals(intField10, o.intField10)
                && equals(doubleField11, o.doubleField11)
                && equals(doubleField12, o.doubleField12)
                && equals(intField13, o.intField13)
                && equals(stringField14, o.stringField14)
                && equals(boolField15, o.boolField15)
                && equals(stringField16, o.stringField16)
                && equals(intField17, o.intField17)
                && equals(intField18, o.intField18)
                && equals(doubleField19, o.doubleField19)
                && equals(stringField20, o.stringField20)
                && equals(stringField21, o.stringField21)
                && equals(boolField22, o.boolField22)
                && equals(boolField23, o.boolField23)
                && equals(doubleField24, o.doubleField24)
                && equals(stringField25, o.stringField25)
                && equals(intField26, o.intField26)
                && equals(boolField27, o.boolField27)
                && equals(boolField28, o.boolField28)
                && equals(boolField29, o.boolField29)
                && equals(boolField30, o.boolField30)
                && equals(boolField31, o.boolField31)
                && equals(stringField32, o.stringField32)
                && equals(boolField33, o.boolField33)
                && equals(stringField34, o.stringField34)
                && equals(boolField35, o.boolField35)
                && equals(boolField36, o.boolField36)
                && equals(stringField37, o.stringField37)
                && equals(doubleField38, o.doubleField38)
                && equals(intField39, o.intField39)
                && equals(boolField40, o.boolField40)
                && equals(stringField41, o.stringField41)
                && equals(boolField42, o.boolField42)
                && equals(boolField43, o.boolField43)
                && equals(boolField44, o.boolField44)
                && equals(boolField45, o.boolField45)
                && equals(intField46, o.intField46)
                && equals(boolField47, o.boolField47)
                && equals(boolField48, o.boolField48)
                && equals(boolField49, o.boolField49)
                && equals(doubleField50, o.doubleField50)
                && equals(doubleField51, o.doubleField51)
                && equals(doubleField52, o.doubleField52)
                && equals(doubleField53, o.doubleField53)
                && equals(doubleField54, o.doubleField54)
                && equals(boolField55, o.boolField55)
                && equals(intField56, o.intField56)
                && equals(stringField57, o.stringField57)
                && equals(stringField58, o.stringField58)
                && equals(stringField59, o.stringField59)
                && equals(boolField60, o.boolField60)
                && equals(boolField61, o.boolField61)
                && equals(doubleField62, o.doubleField62)
                && equals(boolField63, o.boolField63)
                && equals(boolField64, o.boolField64)
                && equals(boolField65, o.boolField65)
                && equals(boolField66, o.boolField66)
                && equals(stringField67, o.stringField67)
                && equals(boolField68, o.boolField68)
                && equals(boolField69, o.boolField69)
                && equals(doubleField70, o.doubleField70)
                && equals(doubleField71, o.doubleField71)
                && equals(doubleField72, o.doubleField72)
                && equals(boolField73, o.boolField73)
                && equals(doubleField74, o.doubleField74)
                && equals(intField75, o.intField75)
                && equals(stringField76, o.stringField76);
    }

    /**
     * Hashes the same fields that equals compares, so equal messages get equal hashes.
     */
    @Override
    public final int hashCode() {
        // hashCode here is the inherited cache field, and zero means it has not been computed yet.
        int result = hashCode;
        // A message whose fields hash to exactly 0 is recomputed on every call, since that result
        // cannot be told apart from an empty cache.
        if (result != 0) return result;
        // Each null field adds 0, so a message with every field null hashes to 0.
        result = stringField1 != null ? stringField1.hashCode() : 0;
        // Multiplying by 37 before each addition makes field order matter, and int overflow wraps
        // silently. With only stringField1 set, to a string of hash h, the result is h times 37 to
        // the 75th power, mod 2^32.
        result = result * 37 + (stringField2 != null ? stringField2.hashCode() : 0);
        // Long.hashCode folds the high and low 32 bits together with XOR.
        result = result * 37 + (longField3 != null ? longField3.hashCode() : 0);
        result = result * 37 + (stringField4 != null ? stringField4.hashCode() : 0);
        // An Integer hashes to its own value.
        result = result * 37 + (intField5 != null ? intField5.hashCode() : 0);
        // Double.hashCode folds the bits from doubleToLongBits, so all NaN values hash alike and
        // 0.0 and -0.0 hash differently, matching equals.
        result = result * 37 + (doubleField6 != null ? doubleField6.hashCode() : 0);
        result = result * 37 + (stringField7 != null ? stringField7.hashCode() : 0);
        result = result * 37 + (longField8 != null ? longField8.hashCode() : 0);
        result = result * 37 + (intField9 != null ? intField9.hashCode() : 0);
        result = result * 37 + (intField10 != null ? intField10.hashCode() : 0);
        result = result * 37 + (doubleField11 != null ? doubleField11.hashCode() : 0);
        result = result * 37 + (doubleField12 != null ? doubleField12.hashCode() : 0);
        result = result * 37 + (intField13 != null ? intField13.hashCode() : 0);
        result = result * 37 + (stringField14 != null ? stringField14.hashCode() : 0);
        // Boolean.hashCode is 1231 for true and 1237 for false, so a false field still gives a
        // different hash from a null one.
        result = result * 37 + (boolField15 != null ? boolField15.hashCode() : 0);
        result = result * 37 + (stringField16 != null ? stringField16.hashCode() : 0);
        result = result * 37 + (intField17 != null ? intField17.hashCode() : 0);
        result = result * 37 + (intField18 != null ? intField18.hashCode() : 0);
        result = result * 37 + (doubleField19 != null ? doubleField19.hashCode() : 0);
        result = result * 37 + (stringField20 != null ? stringField20.hashCode() : 0);
        result = result * 37 + (stringField21 != null ? stringField21.hashCode() : 0);
        result = result * 37 + (boolField22 != null ? boolField22.hashCode() : 0);
        result = result * 37 + (boolField23 != null ? boolField23.hashCode() : 0);
        result = result * 37 + (doubleField24 != null ? doubleField24.hashCode() : 0);
        result = result * 37 + (stringField25 != null ? stringField25.hashCode() : 0);
        result = result * 37 + (intField26 != null ? intField26.hashCode() : 0);
        result = result * 37 + (boolField27 != null ? boolField27.hashCode() : 0);
        result = result * 37 + (boolField28 != null ? boolField28.hashCode() : 0);
        result = result * 37 + (boolField29 != null ? boolField29.hashCode() : 0);
        result = result * 37 + (boolField30 != null ? boolField30.hashCode() : 0);
        result = result * 37 + (boolField31 != null ? boolField31.hashCode() : 0);
        result = result * 37 + (stringField32 != null ? stringField32.hashCode() : 0);
        result = result * 37 + (boolField33 != null ? boolField33.hashCode() : 0);
        result = result * 37 + (stringField34 != null ? stringField34.hashCode() : 0);
        result = result * 37 + (boolField35 != null ? boolField35.hashCode() : 0);
        result = result * 37 + (boolField36 != null ? boolField36.hashCode() : 0);
        result = result * 37 + (stringField37 != null ? stringField37.hashCode() : 0);
        result = result * 37 + (doubleField38 != null ? doubleField38.hashCode() : 0);
        result = result * 37 + (intField39 != null ? intField39.hashCode() : 0);
        result = result * 37 + (boolField40 != null ? boolField40.hashCode() : 0);
        result = result * 37 + (stringField41 != null ? stringField41.hashCode() : 0);
        result = result * 37 + (boolField42 != null ? boolField42.hashCode() : 0);
        result = result * 37 + (boolField43 != null ? boolField43.hashCode() : 0);
        result = result * 37 + (boolField44 != null ? boolField44.hashCode() : 0);
        result = result * 37 + (boolField45 != null ? boolField45.hashCode() : 0);
        result = result * 37 + (intField46 != null ? intField46.hashCode() : 0);
        result = result * 37 + (boolField47 != null ? boolField47.hashCode() : 0);
        result = result * 37 + (boolField48 != null ? boolField48.hashCode() : 0);
        result = result * 37 + (boolField49 != null ? boolField49.hashCode() : 0);
        result = result * 37 + (doubleField50 != null ? doubleField50.hashCode() : 0);
        result = result * 37 + (doubleField51 != null ? doubleField51.hashCode() : 0);
        result = result * 37 + (doubleField52 != null ? doubleField52.hashCode() : 0);
        result = result * 37 + (doubleField53 != null ? doubleField53.hashCode() : 0);
        result = result * 37 + (doubleField54 != null ? doubleField54.hashCode() : 0);
        result = result * 37 + (boolField55 != null ? boolField55.hashCode() : 0);
        result = result * 37 + (intField56 != null ? intField56.hashCode() : 0);
        result = result * 37 + (stringField57 != null ? stringField57.hashCode() : 0);
        result = result * 37 + (stringField58 != null ? stringField58.hashCode() : 0);
        result = result * 37 + (stringField59 != null ? stringField59.hashCode() : 0);
        result = result * 37 + (boolField60 != null ? boolField60.hashCode() : 0);
        result = result * 37 + (boolField61 != null ? boolField61.hashCode() : 0);
        result = result * 37 + (doubleField62 != null ? doubleField62.hashCode() : 0);
        result = result * 37 + (boolField63 != null ? boolField63.hashCode() : 0);
        result = result * 37 + (boolField64 != null ? boolField64.hashCode() : 0);
        result = result * 37 + (boolField65 != null ? boolField65.hashCode() : 0);
        result = result * 37 + (boolField66 != null ? boolField66.hashCode() : 0);
        result = result * 37 + (stringField67 != null ? stringField67.hashCode() : 0);
        result = result * 37 + (boolField68 != null ? boolField68.hashCode() : 0);
        result = result * 37 + (boolField69 != null ? boolField69.hashCode() : 0);
        result = result * 37 + (doubleField70 != null ? doubleField70.hashCode() : 0);
        result = result * 37 + (doubleField71 != null ? doubleField71.hashCode() : 0);
        result = result * 37 + (doubleField72 != null ? doubleField72.hashCode() : 0);
        result = result * 37 + (boolField73 != null ? boolField73.hashCode() : 0);
        result = result * 37 + (doubleField74 != null ? doubleField74.hashCode() : 0);
        result = result * 37 + (intField75 != null ? intField75.hashCode() : 0);
        // The last field is added without a further multiplication, so it shifts the result by
        // exactly its own hash.
        result = result * 37 + (stringField76 != null ? stringField76.hashCode() : 0);
        // The cache is written only after the full walk, so it holds either 0 or the complete
        // value.
        hashCode = result;
        return result;
    }
}
