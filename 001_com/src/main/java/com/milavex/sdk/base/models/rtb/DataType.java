/*
 * Lists the wire values 0 to 6 for a data kind (int, double and string, plus a list form of each),
 * with 0 meaning unknown, and the nested adapter turns decoded ints back into constants through
 * fromValue.
 */
package com.milavex.sdk.base.models.rtb;

import com.milavex.sdk.share.proto.ProtoAdapter;
import com.quamenia.ad.EnumAdapter;
import com.quamenia.ad.WireEnum;

public enum DataType implements WireEnum {
  TYPE_UNKNOWN(0),
  TYPE_INT(1),
  TYPE_DOUBLE(2),
  TYPE_STRING(3),
  TYPE_INT_LIST(4),
  TYPE_DOUBLE_LIST(5),
  TYPE_STRING_LIST(6);

  public static final ProtoAdapter<DataType> ADAPTER = new DataTypeAdapter();

  private final int value;

  DataType(int value) {
    this.value = value;
  }

  public static DataType fromValue(int value) {
    switch (value) {
      case 0: return TYPE_UNKNOWN;
      case 1: return TYPE_INT;
      case 2: return TYPE_DOUBLE;
      case 3: return TYPE_STRING;
      case 4: return TYPE_INT_LIST;
      case 5: return TYPE_DOUBLE_LIST;
      case 6: return TYPE_STRING_LIST;
      // Any value outside 0 to 6 gives null rather than an exception, so callers have to handle
      // null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class DataTypeAdapter extends EnumAdapter<DataType> {
    public DataTypeAdapter() {
      super(DataType.class);
    }

    @Override
    public DataType fromValue(int value) {
      return DataType.fromValue(value);
    }
  }
}
