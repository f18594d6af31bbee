package com.brirelio.apicore.jdbc;

// typesafe enum for possible values of parameter/field DDLType
public class DDLTypes {
  /**
   * match is correct if the other object is a DDLTypes with the same value
   */
  public boolean equals(Object object) {
      // Compares class names, not Class objects, so a copy loaded by another class loader still
      // matches.
      if ((object != null)
              && (object.getClass().getName().equals(this.getClass().getName()))
              && (this._value == ((DDLTypes) object)._value))
          return true;
      else
          return false;
  }

  public String toString() {
      return ALLOWED_VALUE_NAMES[_value];
  }

  // convenience method for converting from string to object
  static public DDLTypes parse(String str) {
      // Matching is exact and case-sensitive. An unknown name throws IndexOutOfBoundsException,
      // and a null str throws NullPointerException.
      for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
          if (str.equals(ALLOWED_VALUE_NAMES[i]))
              return ALLOWED_VALUES[i];
      }
      throw new java.lang.IndexOutOfBoundsException(str);
  }

  // convenience method to return a collection of all of the allowed values
  public java.util.Collection getAllowedValues() {
      java.util.Collection retVal = new java.util.ArrayList(ALLOWED_VALUE_NAMES.length);
      for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
          retVal.add(ALLOWED_VALUES[i]);
      }
      return retVal;
  }

  /**
   * Gives the names joined by ", ", e.g. "Create, AddColumns, ...".
   */
  static public java.lang.String getAllowedValuesString() {
      java.lang.StringBuffer sb = new java.lang.StringBuffer();
      for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
          if (i == 0)
              sb.append(ALLOWED_VALUE_NAMES[i]);
          else {
              sb.append(", " + ALLOWED_VALUE_NAMES[i]);
          }
      }
      return sb.toString();
  }

  private DDLTypes(int value) {
      this._value = value;
  }
  private int _value;

  /**
   * The index of each name must equal its _VALUE constant, because toString and parse index by it.
   */
  private static final String[] ALLOWED_VALUE_NAMES = {
      "Create",
      "AddColumns",
      "UpdateColumns",
      "ShrinkColumns",
      "DeleteColumns",
      "Drop"
  };

  public static final int CREATE_VALUE = 0;
  public static final int ADDCOLUMNS_VALUE = 1;
  public static final int UPDATECOLUMNS_VALUE = 2;
  public static final int SHRINKCOLUMNS_VALUE = 3;
  public static final int DELETECOLUMNS_VALUE = 4;
  public static final int DROP_VALUE = 5;  // delete the entire thing

  public static final DDLTypes CREATE = new DDLTypes(CREATE_VALUE);
  public static final DDLTypes ADDCOLUMNS = new DDLTypes(ADDCOLUMNS_VALUE);
  public static final DDLTypes UPDATECOLUMNS = new DDLTypes(UPDATECOLUMNS_VALUE);
  public static final DDLTypes SHRINKCOLUMNS = new DDLTypes(SHRINKCOLUMNS_VALUE);
  public static final DDLTypes DELETECOLUMNS = new DDLTypes(DELETECOLUMNS_VALUE);
  public static final DDLTypes DROP = new DDLTypes(DROP_VALUE);
  /**
   * Don't change the order of this list!  Or else the symbols
   * above will change.
   */
  private static final DDLTypes[] ALLOWED_VALUES = { CREATE, ADDCOLUMNS, UPDATECOLUMNS, SHRINKCOLUMNS, DELETECOLUMNS, DROP};

  public int intValue() {
      return _value;
  }
}
