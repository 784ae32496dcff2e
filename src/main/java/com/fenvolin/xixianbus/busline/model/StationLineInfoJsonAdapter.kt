/*
 * Converts StationLineInfo objects to and from JSON objects with Moshi. Reading walks the object's
 * keys once, matches each against a fixed name table, decodes the value with one of four delegate
 * adapters taken from the Moshi instance, and records in a bit mask which keys appeared. The
 * object is then built through a cached reflective constructor that applies the class's own
 * defaults for keys that never appeared. Writing emits all fifteen keys in a fixed order. The name
 * table, the branch numbers in fromJson and the mask bits must stay in step.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class StationLineInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StationLineInfo>() {
  /**
   * Each name's position is the index selectName returns, and bit n of mask0 in fromJson belongs
   * to the name at position n, so inserting or reordering names shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("earlyHour",
      "lastHour",
      "lineName",
      "positiveLineId",
      "positiveNextStationName",
      "positiveEndStationName",
      "positiveStopsFromCurrentStation",
      "negativeLineId",
      "negativeNextStationName",
      "negativeEndStationName",
      "negativeStopsFromCurrentStation",
      "negativeBusList",
      "positiveBusList",
      "isPositiveCollect",
      "isNegativeCollect")

  /**
   * One String adapter serves every text field; the trailing name only labels the property in
   * Moshi's lookup and error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "earlyHour")

  /**
   * javaObjectType requests the boxed Integer type, so the result type allows null and these two
   * fields can hold it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "positiveStopsFromCurrentStation")

  private val nullableMutableListOfBusTimeAdapter: JsonAdapter<List<BusTime>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, BusTime::class.java),
      emptySet(), "negativeBusList")

  /**
   * The two boolean fields are non-null, so each use below adds an elvis throw that reports a null
   * result as an error naming the field.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPositiveCollect")

  /**
   * Looked up on the first fromJson and reused afterwards; two threads racing on the first call
   * may both do the lookup, each storing a constructor with the same signature.
   */
  @Volatile
  private var constructorRef: Constructor<StationLineInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StationLineInfo").append(')') }

  override fun fromJson(reader: JsonReader): StationLineInfo {
    var earlyHour: String? = null
    var lastHour: String? = null
    var lineName: String? = null
    var positiveLineId: String? = null
    var positiveNextStationName: String? = null
    var positiveEndStationName: String? = null
    var positiveStopsFromCurrentStation: Int? = null
    var negativeLineId: String? = null
    var negativeNextStationName: String? = null
    var negativeEndStationName: String? = null
    var negativeStopsFromCurrentStation: Int? = null
    var negativeBusList: List<BusTime>? = null
    var positiveBusList: List<BusTime>? = null
    var isPositiveCollect: Boolean = false
    var isNegativeCollect: Boolean = false
    // All 32 bits start set, meaning every parameter uses its default; each key that is read
    // clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, including nested values, so extra server fields don't
          // break parsing and leave the mask untouched.
          reader.skipValue()
        }
        0 -> {
          earlyHour = nullableStringAdapter.fromJson(reader)
          // Example: if only "lineName" (index 2) appears, mask0 ends as -1 and 0xfffffffb, bit 2
          // alone is clear, and every other field gets its declared default. A key repeated in the
          // input keeps its last value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastHour = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null still clears the bit, so the field becomes null rather than its
          // default.
          lineName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          positiveLineId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          positiveNextStationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          positiveEndStationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          positiveStopsFromCurrentStation = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          negativeLineId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          negativeNextStationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          negativeEndStationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          negativeStopsFromCurrentStation = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          negativeBusList = nullableMutableListOfBusTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          positiveBusList = nullableMutableListOfBusTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // A JSON null here fails the whole parse instead of falling back to false.
          isPositiveCollect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPositiveCollect",
              "isPositiveCollect", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          isNegativeCollect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNegativeCollect",
              "isNegativeCollect", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
      }
    }
    reader.endObject()
    // Kotlin's default-arguments constructor takes the fifteen properties, then an Int mask and a
    // marker parameter; it uses a parameter's declared default wherever the matching mask bit is
    // set. Parameter types must match the class's constructor exactly or the lookup throws.
    @Suppress("UNCHECKED_CAST")
    val result = constructorRef ?: StationLineInfo::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, MutableList::class.java, MutableList::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
    }
    // The null in the marker position fills the final parameter; mask0 tells the constructor which
    // arguments to replace with defaults.
    return result.newInstance(earlyHour, lastHour, lineName, positiveLineId, positiveNextStationName,
        positiveEndStationName, positiveStopsFromCurrentStation, negativeLineId, negativeNextStationName,
        negativeEndStationName, negativeStopsFromCurrentStation, negativeBusList, positiveBusList,
        isPositiveCollect, isNegativeCollect, mask0, null)
  }

  /**
   * Null input isn't supported directly; callers wrap the adapter with nullSafe() to write JSON
   * null instead.
   */
  override fun toJson(writer: JsonWriter, value: StationLineInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written on each call, null fields included, in the same order as the options
    // table.
    writer.name("earlyHour")
    nullableStringAdapter.toJson(writer, value.earlyHour)
    writer.name("lastHour")
    nullableStringAdapter.toJson(writer, value.lastHour)
    writer.name("lineName")
    nullableStringAdapter.toJson(writer, value.lineName)
    writer.name("positiveLineId")
    nullableStringAdapter.toJson(writer, value.positiveLineId)
    writer.name("positiveNextStationName")
    nullableStringAdapter.toJson(writer, value.positiveNextStationName)
    writer.name("positiveEndStationName")
    nullableStringAdapter.toJson(writer, value.positiveEndStationName)
    writer.name("positiveStopsFromCurrentStation")
    nullableIntAdapter.toJson(writer, value.positiveStopsFromCurrentStation)
    writer.name("negativeLineId")
    nullableStringAdapter.toJson(writer, value.negativeLineId)
    writer.name("negativeNextStationName")
    nullableStringAdapter.toJson(writer, value.negativeNextStationName)
    writer.name("negativeEndStationName")
    nullableStringAdapter.toJson(writer, value.negativeEndStationName)
    writer.name("negativeStopsFromCurrentStation")
    nullableIntAdapter.toJson(writer, value.negativeStopsFromCurrentStation)
    writer.name("negativeBusList")
    nullableMutableListOfBusTimeAdapter.toJson(writer, value.negativeBusList)
    writer.name("positiveBusList")
    nullableMutableListOfBusTimeAdapter.toJson(writer, value.positiveBusList)
    writer.name("isPositiveCollect")
    booleanAdapter.toJson(writer, value.isPositiveCollect)
    writer.name("isNegativeCollect")
    booleanAdapter.toJson(writer, value.isNegativeCollect)
    writer.endObject()
  }
}
