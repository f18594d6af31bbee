/*
 * Builds SQL text for table definitions, row access and naming by filling MessageFormat patterns
 * read from resource bundles picked for the current database dialect. A static dialect setting and
 * capitals flag are shared by every instance. The constructor reads both when it runs, so
 * setDatabaseType must come before construction. Names are built up in layers: the category maps
 * to a base table name, which gets the table prefix and then the schema. Those names and column
 * names feed the statement builders, which join item lists with the list separator and add the
 * statement separator to schema-change statements. The main method prints sample output for two
 * dialects.
 */
package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.config.IMScriptTypes;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Each instance pairs a schema name and table prefix with the four bundles loaded for the dialect
 * active when it was built; later dialect changes alter its case conversion but not its bundles.
 */
public class SQLGeneratorHelper {
  /**
   * Root of every bundle base name; the dialect segment and a resource name are appended to it.
   */
  private static final String PACKAGE_PREFIX = "com.brirelio.apicore.jdbc.";

  /**
   * Resource names appended to the dialect prefix: two type maps (general and in-row storage), the
   * SQL primitives, and the category-to-table map.
   */
  private static final String LTSCRIPT_TYPE_TO_DATABASE_TYPE_MAP_RESOURCE_NAME        = "LtScriptTypeToDatabaseTypeMap";
  private static final String LTSCRIPT_TYPE_TO_IN_LINE_DATABASE_TYPE_MAP_RESOURCE_NAME = "LtScriptTypeToInlineDatabaseTypeMap";
  private static final String SQL_PRIMITIVES_RESOURCE_NAME                             = "SQLPrimitives";
  private static final String CATEGORY_TO_BASE_TABLE_NAME_MAP_RESOURCE_NAME            = "CategoryToBaseTableNameMap";

  /**
   * Keys into the SQL primitives bundle; each value is a MessageFormat pattern or a literal SQL
   * fragment whose arguments are listed at the method that uses it.
   */
  private static final String TABLE_NAME               = "tableName";
  private static final String QUALIFIED_TABLE_NAME     = "qualifiedTableName";
  private static final String LIST_SEPARATOR           = "listSeparator";
  private static final String COLUMN_NAME              = "columnName";
  private static final String CREATE_TABLE_FIELD       = "createTableField";
  private static final String CREATE_TABLE             = "createTable";
  private static final String DROP_TABLE               = "dropTable";
  private static final String ADD_COLUMN               = "addColumn";
  private static final String DROP_COLUMN              = "dropColumn";
  private static final String ALTER_COLUMN             = "alterColumn";
  private static final String RENAME_COLUMN            = "renameColumn";

  /**
   * Keys for the patterns that build constraint and index names from schema, table and a number or
   * variable name.
   */
  private static final String CONSTRAINT_NAME          = "constraintName";
  private static final String DEFAULT_CONSTRAINT_NAME  = "defaultConstraintName";
  private static final String INDEX_NAME               = "indexName";

  private static final String CREATE_INDEX                = "createIndex";
  private static final String PRIMARY_KEY_CONSTRAINT      = "primaryKeyConstraint";
  private static final String ADD_DEFAULT_CONSTRAINT      = "addDefaultConstraint";
  private static final String DROP_DEFAULT_CONSTRAINT     = "dropDefaultConstraint";
  private static final String DEFAULT_VALUE                = "defaultValue";
  /**
   * This key is read from two places: in the primitives bundle it is the DEFAULT keyword, and in
   * the type maps it is the fallback entry for unknown script types.
   */
  private static final String DEFAULT                      = "default";
  private static final String NULL                         = "null";
  private static final String NOT_NULL                     = "notNull";
  private static final String CLUSTERED                    = "clustered";
  private static final String NON_CLUSTERED                = "nonClustered";

  /**
   * Key for the parameter placeholder that the row builders put in place of any value passed as
   * null.
   */
  private static final String PARAMETER     = "parameter";
  private static final String INSERT_ROW    = "insertRow";
  private static final String DELETE_ROW    = "deleteRow";
  private static final String DELETE_ROW_WHERE_COLUMN_IS = "deleteRowWhereColumnIs";

  private static final String SELECT                  = "select";
  private static final String SELECT_WHERE_COLUMN_IS  = "selectWhereColumnIs";

  private static final String SET_COLUMN                = "setColumn";
  private static final String UPDATE                    = "update";
  private static final String UPDATE_WHERE_COLUMN_IS    = "updateWhereColumnIs";

  private static final String COUNT                       = "count";
  private static final String COUNT_WHERE_COLUMN_IS       = "countWhereColumnIs";
  private static final String COUNT_WHERE_COLUMN_LESS_THAN   = "countWhereColumnLessThan";

  private static final String STATEMENT_SEPARATOR       = "statementSeparator";
  private static final String BOOLEAN_FORMAT_STRING     = "booleanFormatString";
  private static final String INTEGER_FORMAT_STRING     = "integerFormatString";
  private static final String FLOAT_FORMAT_STRING       = "floatFormatString";
  private static final String DATE_FORMAT_STRING        = "dateFormatString";
  private static final String DEFAULT_FORMAT_STRING     = "defaultFormatString";

  private static final String ANSI_WARNINGS_OFF = "ansiWarningsOff";
  private static final String ANSI_WARNINGS_ON  = "ansiWarningsOn";

  private static final String SUBSTRING_FUNCTION = "substrFunction";

  /**
   * Shared by all instances and changed only through setDatabaseType; starts on SQL Server with no
   * capitalisation.
   */
  private static DatabaseTypes _databaseType = DatabaseTypes.SQLSERVER;
  private static boolean _useCapitals = false;

  /**
   * Stored after case conversion, so the getters return the converted form and not the constructor
   * arguments.
   */
  private String _schemaName;
  private String _tablePrefix;

  /**
   * Values are MessageFormat patterns that receive the column length as {0}; see makeSQLDataType.
   */
  private ResourceBundle _ltscriptTypeToDatabaseTypeMap;
  private ResourceBundle _ltscriptTypeToInlineDatabaseTypeMap;

  private ResourceBundle _sqlPrimitives;
  private ResourceBundle _categoryToBaseTableNameMap;
  /**
   * A single formatter per instance; makeSQLRepresentation sets its time zone before each use.
   */
  private DateFormat _dateFormat;

  private TimeZone _utcTimeZone;

  /**
   * Order matters: each bundle name is built from the static dialect as it stands now, and
   * convertCase uses the static flag as it stands now. With capitals on, a null schemaName or
   * tablePrefix throws NullPointerException; with capitals off it is stored as null.
   */
  public SQLGeneratorHelper(String schemaName, String tablePrefix){
    _ltscriptTypeToDatabaseTypeMap = ResourceBundle.getBundle(getDatabaseSpecificPackagePrefix() + LTSCRIPT_TYPE_TO_DATABASE_TYPE_MAP_RESOURCE_NAME);
    _ltscriptTypeToInlineDatabaseTypeMap = ResourceBundle.getBundle(getDatabaseSpecificPackagePrefix() + LTSCRIPT_TYPE_TO_IN_LINE_DATABASE_TYPE_MAP_RESOURCE_NAME);
    _sqlPrimitives = ResourceBundle.getBundle(getDatabaseSpecificPackagePrefix() + SQL_PRIMITIVES_RESOURCE_NAME);
    _categoryToBaseTableNameMap = ResourceBundle.getBundle(getDatabaseSpecificPackagePrefix() + CATEGORY_TO_BASE_TABLE_NAME_MAP_RESOURCE_NAME);
    // The date pattern comes from the dialect's primitives bundle; a missing key throws
    // MissingResourceException here and construction fails.
    _dateFormat = new SimpleDateFormat(_sqlPrimitives.getString(DATE_FORMAT_STRING));
    // A fixed zone with zero offset from UTC and no daylight saving, so date literals do not shift
    // with the host's default zone.
    _utcTimeZone = new SimpleTimeZone(0, "LifeTimeZone");

    _schemaName = convertCase(schemaName);
    _tablePrefix = convertCase(tablePrefix);
  }

  /**
   * Only ORACLE turns capitals on; every other type turns them off. The flag is static, so
   * convertCase in existing instances follows it at once. Their bundles stay as loaded, so build a
   * new instance after switching.
   */
  public static void setDatabaseType(DatabaseTypes databaseType){
    _databaseType = databaseType;
    if (_databaseType.intValue() == DatabaseTypes.ORACLE.intValue()) {
      _useCapitals = true;
    }
    else{
      _useCapitals = false;
    }
  }

  public static DatabaseTypes getDatabaseType(){
    return _databaseType;
  }

  public String getSchemaName(){
    return _schemaName;
  }

  public String getTablePrefix(){
    return _tablePrefix;
  }

  /**
   * Upper-cases with the JVM default locale when capitals are on; otherwise returns the input,
   * including null, unchanged.
   */
  private String convertCase(String toConvert){
    if (_useCapitals == true){
      return toConvert.toUpperCase();
    }

    return toConvert;
  }

  private static String getDatabaseSpecificPackagePrefix(){
    // Bundle base names are built from the current static type as
    // com.brirelio.apicore.jdbc.<type>.<resource>, where <type> is DatabaseTypes.toString().
    return PACKAGE_PREFIX + _databaseType.toString() + ".";
  }

  /**
   * The storage flag picks the map, in-row or general. A script type with no entry uses the map's
   * default entry, and if that is also missing the exception from the catch block propagates. The
   * pattern is case-converted before makeSQLDataType fills in the length.
   */
  private String lookupDatabaseTypeFromLtScript(String ltScriptDataType, boolean inRowStorage) {
    try {
      return convertCase((inRowStorage ? _ltscriptTypeToInlineDatabaseTypeMap : _ltscriptTypeToDatabaseTypeMap).getString(ltScriptDataType));
    }
    catch(MissingResourceException e){
      // Unknown script types fall back to the default data type
      return convertCase((inRowStorage ? _ltscriptTypeToInlineDatabaseTypeMap : _ltscriptTypeToDatabaseTypeMap).getString(DEFAULT));
    }
  }

  /**
   * Returned without case conversion; the schema-change builders append it right after the
   * formatted statement.
   */
  protected String getStatementSeparator(){
    return _sqlPrimitives.getString(STATEMENT_SEPARATOR);
  }

  /**
   * A null default gives an empty string, so callers can splice the result into a pattern with no
   * branch of their own. Otherwise the defaultValue pattern gets {0} = DEFAULT keyword and {1} =
   * the literal from makeSQLRepresentation, and a leading space is added so the clause can follow
   * a column directly.
   */
  private String getDefaultValue(Object defaultValue, String ltScriptType){
    if (defaultValue == null){
      return "";
    }

    // The keyword is case-converted, but the literal is not; the whole pattern is converted before
    // formatting, so only its fixed text changes case.
    Object[] params = {convertCase(_sqlPrimitives.getString(DEFAULT)), makeSQLRepresentation(defaultValue, ltScriptType)};
    return ( " " + MessageFormat.format(convertCase(_sqlPrimitives.getString(DEFAULT_VALUE)), params));
  }

  /**
   * Chooses the literal form by the parsed script type, not by the object's class. A mismatch,
   * such as a Float passed with type "Boolean", fails with ClassCastException. Null input returns
   * null.
   */
  private String makeSQLRepresentation(Object obj, String ltScriptType){
    if (obj == null){
      return null;
    }

    IMScriptTypes scriptType = IMScriptTypes.parse(ltScriptType);

    if (scriptType.intValue() == IMScriptTypes.BOOLEAN.intValue()){
      // Booleans become the integer 1 or 0 before formatting, so TRUE yields the pattern with 1 in
      // place of {0}.
      Object[] params = {new Integer(((Boolean)obj).booleanValue() == true ? 1 : 0)};
      return MessageFormat.format(_sqlPrimitives.getString(BOOLEAN_FORMAT_STRING), params);
    }

    if (scriptType.intValue() == IMScriptTypes.INTEGER.intValue()){
      // MessageFormat applies the default locale's number format to a bare {0}, so the pattern
      // decides whether digits are grouped.
      Object[] params = {obj};
      return MessageFormat.format(_sqlPrimitives.getString(INTEGER_FORMAT_STRING), params);
    }

    if (scriptType.intValue() == IMScriptTypes.FLOAT.intValue()){
      Object[] params = {obj};
      return MessageFormat.format(_sqlPrimitives.getString(FLOAT_FORMAT_STRING), params);
    }

    if (scriptType.intValue() == IMScriptTypes.DATETIME.intValue()){
      // The zone is set again on each call because the formatter is shared. The result is returned
      // as produced by the date pattern, with no MessageFormat step. DateFormat.format accepts a
      // Date or a Number of milliseconds; any other object throws IllegalArgumentException.
      _dateFormat.setTimeZone(_utcTimeZone);
      return _dateFormat.format(obj);
    }

    // Every other script type, strings included, goes through the default format pattern, which
    // decides any quoting.
    Object[] params = {obj};
    return MessageFormat.format(_sqlPrimitives.getString(DEFAULT_FORMAT_STRING), params);
  }

  /**
   * True means the column may hold nulls and gives the null keyword; false gives the not-null
   * keyword. Both are case-converted.
   */
  private String makeNULLRepresentation(boolean isNull){
    if (isNull){
      return convertCase(_sqlPrimitives.getString(NULL));
    }

    return convertCase(_sqlPrimitives.getString(NOT_NULL));
  }

  /**
   * The length goes in as an Integer, so a bare {0} in the type pattern is number-formatted: in an
   * English locale, 78289 would appear as 78,289. Patterns with no {0} simply ignore the length.
   */
  private String makeSQLDataType(String ltScriptDataType, boolean inRowStorage, int length) {
    Object[] params = {new Integer(length)};
    return MessageFormat.format(lookupDatabaseTypeFromLtScript(ltScriptDataType, inRowStorage), params);
  }

  /**
   * An unknown category throws MissingResourceException. The pattern gets {0} = converted table
   * prefix and {1} = converted base name from the category map.
   */
  public String makeTableName(String categoryName){
    String baseTableName = convertCase(_categoryToBaseTableNameMap.getString(categoryName));
    Object[] params = {_tablePrefix, baseTableName};
    return MessageFormat.format(_sqlPrimitives.getString(TABLE_NAME), params);
  }

  /**
   * The pattern gets {0} = schema name and {1} = the prefixed table name from makeTableName.
   */
  public String makeQualifiedTableName(String categoryName){
    Object[] params = {_schemaName, makeTableName(categoryName)};
    return MessageFormat.format(_sqlPrimitives.getString(QUALIFIED_TABLE_NAME), params);
  }

  /**
   * The variable name is formatted first and the whole result converted after, so any quoting
   * characters in the pattern pass through while letters follow the dialect's case.
   */
  public String makeColumnName(String variableName) {
    Object[] params = {variableName};
    return convertCase(MessageFormat.format(_sqlPrimitives.getString(COLUMN_NAME), params));
  }

  /**
   * The pattern gets {0} = column name, {1} = data type with length, {2} = null or not-null
   * keyword. It serves both CREATE TABLE lists and the add and alter column statements.
   */
  public String makeCreateTableField(String variableName, String typeName, boolean inRowStorage, int length, boolean nullable) {
    Object[] params = {makeColumnName(variableName), makeSQLDataType(typeName, inRowStorage, length), makeNULLRepresentation(nullable)};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(CREATE_TABLE_FIELD)), params);
  }

  /**
   * The pattern gets {0} = schema, {1} = table name, {2} = number. The number is formatted by
   * MessageFormat, and the whole name is case-converted.
   */
  private String makeConstraintName(String categoryName, int constraintNumber){
    Object[] params = {_schemaName, makeTableName(categoryName), new Integer(constraintNumber)};
    return convertCase(MessageFormat.format(_sqlPrimitives.getString(CONSTRAINT_NAME), params));
  }

  /**
   * Uses the constraintName pattern with the variable name as {2} in place of a number, so the
   * name depends on table and column.
   */
  private String makeDefaultConstraintName(String categoryName, String variableName){
    Object[] params = {_schemaName, makeTableName(categoryName), variableName};
    return convertCase(MessageFormat.format(_sqlPrimitives.getString(CONSTRAINT_NAME), params));
  }

  /**
   * Same argument layout as makeConstraintName but with the indexName pattern: {0} = schema, {1} =
   * table, {2} = index number.
   */
  private String makeIndexName(String categoryName, int indexNumber){
    Object[] params = {_schemaName, makeTableName(categoryName), new Integer(indexNumber)};
    return convertCase(MessageFormat.format(_sqlPrimitives.getString(INDEX_NAME), params));
  }

  /**
   * Joins items in iteration order with the dialect's list separator between them and none after
   * the last, so ["A","B","C"] gives A, sep, B, sep, C. An empty collection gives "". Each element
   * is cast to String, so a non-String element throws ClassCastException.
   */
  private String makeCommaSeparatedList(Collection items) {
    StringBuffer listSQL = new StringBuffer();
    String listSeparator = _sqlPrimitives.getString(LIST_SEPARATOR);

    for (Iterator it = items.iterator(); it.hasNext(); ) {
      String itemLine = (String)it.next();
      listSQL.append(itemLine);

      if (it.hasNext()) {
        listSQL.append(listSeparator);
      }
    }

    return listSQL.toString();
  }

  /**
   * Null gives "", which leaves the option out of the pattern; TRUE gives the clustered keyword
   * and FALSE the non-clustered keyword.
   */
  private String makeClustered(Boolean clustered) {
    return (clustered == null ? "" : (convertCase(clustered.booleanValue() ? _sqlPrimitives.getString(CLUSTERED) : _sqlPrimitives.getString(NON_CLUSTERED))));
  }

  /**
   * Returns a fragment with no statement separator, meant to be added to the fieldsAndConstraints
   * list of makeCreateTableSQL. The pattern gets {0} = constraint name, {1} = clustered option,
   * {2} = joined column names the caller has already built with makeColumnName.
   */
  public String makePrimaryKeyConstraint(String categoryName, int constraintNumber, Boolean clustered, Collection columns) {
    Object[] params = {makeConstraintName(categoryName, constraintNumber), makeClustered(clustered), makeCommaSeparatedList(columns)};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(PRIMARY_KEY_CONSTRAINT)), params);
  }

  /**
   * A null default gives "", so a caller can concatenate the result for every column. Otherwise
   * the pattern gets {0} = qualified table, {1} = default constraint name, {2} = default clause
   * with its leading space, {3} = column; the statement separator is appended.
   */
  public String makeAddDefaultConstraint(String categoryName, String variableName, String typeName, Object defaultValue){
    if (defaultValue != null){
      Object[] params = {makeQualifiedTableName(categoryName), makeDefaultConstraintName(categoryName, variableName), getDefaultValue(defaultValue, typeName), makeColumnName(variableName)};
      return (MessageFormat.format(convertCase(_sqlPrimitives.getString(ADD_DEFAULT_CONSTRAINT)), params) + getStatementSeparator());
    }

    return "";
  }

  /**
   * Takes the same four arguments as the add form so each dialect's pattern can use whichever it
   * needs. If the formatted text is empty, no separator is added and the caller gets "".
   */
  public String makeDropDefaultConstraint(String categoryName, String variableName, String typeName, Object defaultValue){
    if (defaultValue != null){
      Object[] params = {makeQualifiedTableName(categoryName), makeDefaultConstraintName(categoryName, variableName), getDefaultValue(defaultValue, typeName), makeColumnName(variableName)};
      String result = MessageFormat.format(convertCase(_sqlPrimitives.getString(DROP_DEFAULT_CONSTRAINT)), params);

      if (result.length() > 0){
        return (result + getStatementSeparator());
      }

      return "";
    }

    return "";
  }

  /**
   * The pattern gets {0} = qualified table, {1} = joined fields and constraints, {2} = clustered
   * option. A null clustered value drops the option.
   */
  public String makeCreateTableSQL(String categoryName, Collection fieldsAndConstraints, Boolean clustered) {
    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(fieldsAndConstraints), makeClustered(clustered)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(CREATE_TABLE)), params) + getStatementSeparator());
  }

  /**
   * The pattern gets {0} = qualified table name; the statement separator is appended.
   */
  public String makeDropTableSQL(String categoryName) {
    Object[] params = {makeQualifiedTableName(categoryName)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(DROP_TABLE)), params) + getStatementSeparator());
  }

  /**
   * Reuses the CREATE TABLE field fragment as {1} after the qualified table in {0}, so the new
   * column has the same type, length and nullability rules as at table creation.
   */
  public String makeAddColumnSQL(String categoryName, String variableName, String typeName, boolean inRowStorage, int length, boolean nullable){
    Object[] params = {makeQualifiedTableName(categoryName), makeCreateTableField(variableName, typeName, inRowStorage, length, nullable)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(ADD_COLUMN)), params) + getStatementSeparator());
  }

  /**
   * The pattern gets {0} = qualified table and {1} = column name; the separator is appended.
   */
  public String makeDropColumnSQL(String categoryName, String variableName){
    Object[] params = {makeQualifiedTableName(categoryName), makeColumnName(variableName)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(DROP_COLUMN)), params) + getStatementSeparator());
  }

  /**
   * Gets the same arguments as makeAddColumnSQL, so a change in type, length or nullability is a
   * full field definition passed to the alterColumn pattern.
   */
  public String makeAlterColumnSQL(String categoryName, String variableName, String typeName, boolean inRowStorage, int length, boolean nullable) {
    Object[] params = {makeQualifiedTableName(categoryName), makeCreateTableField(variableName, typeName, inRowStorage, length, nullable)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(ALTER_COLUMN)), params) + getStatementSeparator());
  }

  /**
   * The pattern gets {0} = qualified table, {1} = old column and {2} = new column; both column
   * names go through makeColumnName.
   */
  public String makeRenameColumnSQL(String categoryName, String oldVariableName, String newVariableName) {
    Object[] params = {makeQualifiedTableName(categoryName), makeColumnName(oldVariableName), makeColumnName(newVariableName)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(RENAME_COLUMN)), params) + getStatementSeparator());
  }

  /**
   * The pattern gets {0} = index name, {1} = qualified table, {2} = joined columns, {3} =
   * clustered option; the separator is appended.
   */
  public String makeCreateIndexSQL(String categoryName, int indexNumber, Boolean clustered, Collection columns){
    Object[] params = {makeIndexName(categoryName, indexNumber), makeQualifiedTableName(categoryName), makeCommaSeparatedList(columns), makeClustered(clustered)};
    return (MessageFormat.format(convertCase(_sqlPrimitives.getString(CREATE_INDEX)), params) + getStatementSeparator());
  }

  /**
   * Returned as a case-converted literal with no statement separator.
   */
  public String makeSetANSIWarningsOffSQL(){
    return convertCase(_sqlPrimitives.getString(ANSI_WARNINGS_OFF));
  }

  public String makeSetANSIWarningsOnSQL(){
    return convertCase(_sqlPrimitives.getString(ANSI_WARNINGS_ON));
  }

  // NOTE: The first character of the string is 1
  private String makeSubstringFunction(String stringVal, int startIndex, int length){
    // The pattern gets {0} = the SQL expression, {1} = start position and {2} = length, both
    // passed as Integers and so number-formatted.
    Object[] params = {stringVal, new Integer(startIndex), new Integer(length)};
    return convertCase(MessageFormat.format(_sqlPrimitives.getString(SUBSTRING_FUNCTION), params));
  }

  /**
   * The initial buffer size is only an estimate and does not limit the result. A count of zero or
   * less gives "". For count 3 and "?" the loop gives ?, sep, ?, sep, ?. The whole result is
   * case-converted.
   */
  private String makeRepeatedCommaSeparatedList(int columnCount, String repeated){
    String separator = _sqlPrimitives.getString(LIST_SEPARATOR);
    StringBuffer sb = new StringBuffer(columnCount*(repeated.length() + separator.length() + 1));

    for (int i = 0; i < columnCount; ++i){
      sb.append(repeated);

      if (i < columnCount - 1){
        sb.append(separator);
      }
    }

    return convertCase(sb.toString());
  }

  /**
   * One DEFAULT keyword per column, so an insert can rely on column defaults for every value.
   */
  private String makeDefaultValuesForInsert(int columnCount){
    return makeRepeatedCommaSeparatedList(columnCount, _sqlPrimitives.getString(DEFAULT));
  }

  // NOTE: The first position is 1
  private String makeDefaultValuesForInsert(int columnCount, int keyPosition){
    // For 5 columns and key position 3: two DEFAULTs, a separator, the parameter, a separator, two
    // DEFAULTs. At position 1 the leading part and its separator are empty; at position 5 the
    // trailing part and its separator are. Positions from 1 to columnCount keep the entry count
    // equal to columnCount.
    StringBuffer sb = new StringBuffer();
    sb.append(makeRepeatedCommaSeparatedList(keyPosition - 1, _sqlPrimitives.getString(DEFAULT)));
    if (keyPosition > 1){
      sb.append(convertCase(_sqlPrimitives.getString(LIST_SEPARATOR)));
    }
    sb.append(convertCase(_sqlPrimitives.getString(PARAMETER)));
    if (columnCount > keyPosition){
      sb.append(convertCase(_sqlPrimitives.getString(LIST_SEPARATOR)));
    }
    sb.append(makeRepeatedCommaSeparatedList(columnCount - keyPosition, _sqlPrimitives.getString(DEFAULT)));

    return sb.toString();
  }

  /**
   * One parameter placeholder per column, to be bound in list order.
   */
  private String makeAllParameters(int columnCount){
    return makeRepeatedCommaSeparatedList(columnCount, _sqlPrimitives.getString(PARAMETER));
  }

  /**
   * The pattern gets {0} = qualified table, {1} = joined columns, {2} = one placeholder per
   * column. No statement separator is added to any of the row-level builders.
   */
  public String makeInsertRowSQL(String categoryName, Collection fields) {
    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(fields), makeAllParameters(fields.size())};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(INSERT_ROW)), params);
  }

  /**
   * Same column list, but every value is the DEFAULT keyword.
   */
  public String makeInsertRowWithDefaultSQL(String categoryName, Collection fields) {
    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(fields), makeDefaultValuesForInsert(fields.size())};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(INSERT_ROW)), params);
  }

  // NOTE: The first position is 1
  public String makeInsertRowWithDefaultSQL(String categoryName, Collection fields, int keyPosition) {
    // Only the column at keyPosition, counted from 1 in the iteration order of fields, gets a
    // placeholder; the rest get DEFAULT.
    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(fields), makeDefaultValuesForInsert(fields.size(), keyPosition)};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(INSERT_ROW)), params);
  }

  /**
   * The pattern gets only {0} = qualified table; it has no condition argument.
   */
  public String makeDeleteRowSQL(String categoryName){
    Object[] params = {makeQualifiedTableName(categoryName)};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(DELETE_ROW)), params);
  }

  /**
   * A null value becomes the parameter placeholder. Any other value is placed into {2} exactly as
   * given, so it must already be valid SQL text, such as a literal made by the caller.
   */
  public String makeDeleteRowWhereColumnIsSQL(String categoryName, String variableName, String value){
    if (value == null){
      value = _sqlPrimitives.getString(PARAMETER);
    }

    Object[] params = {makeQualifiedTableName(categoryName), makeColumnName(variableName), value};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(DELETE_ROW_WHERE_COLUMN_IS)), params);
  }

  /**
   * The pattern gets {0} = qualified table and {1} = joined column names.
   */
  public String makeSelectSQL(String categoryName, Collection fields){
    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(fields)};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(SELECT)), params);
  }

  /**
   * The pattern gets {0} = table, {1} = selected columns, {2} = selector column, {3} = value; a
   * null value becomes the parameter placeholder.
   */
  public String makeSelectWhereColumnIsSQL(String categoryName, Collection fields, String selectorVariableName, String value){
    if (value == null){
      value = _sqlPrimitives.getString(PARAMETER);
    }

    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(fields), makeColumnName(selectorVariableName), value};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(SELECT_WHERE_COLUMN_IS)), params);
  }

  /**
   * Builds one assignment fragment, {0} = column and {1} = value, for the lists passed to the
   * update builders. A null value becomes the placeholder.
   */
  public String makeSetColumn(String variableName, String value){
    if (value == null){
      value = _sqlPrimitives.getString(PARAMETER);
    }

    Object[] params = {makeColumnName(variableName), value};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(SET_COLUMN)), params);
  }

  /**
   * Assigns to the column named by oldVariableName the first newLength characters of the column
   * named by newVariableName, counting from position 1. For example, newLength 10 gives the first
   * ten characters.
   */
  public String makeShrinkColumnByCopy(String oldVariableName, String newVariableName, int newLength){
    return makeSetColumn(oldVariableName, makeSubstringFunction(makeColumnName(newVariableName), 1, newLength));
  }

  /**
   * An empty collection gives "" rather than an UPDATE with nothing to set. Otherwise the pattern
   * gets {0} = table and {1} = joined assignments.
   */
  public String makeUpdateSQL(String categoryName, Collection setStatements){
    if (setStatements.size() > 0){
      Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(setStatements)};
      return MessageFormat.format(convertCase(_sqlPrimitives.getString(UPDATE)), params);
    }
    return "";
  }

  /**
   * A newline and the statement separator are added only after non-empty SQL, so an empty set
   * still gives "".
   */
  public String makeUpdateSQLDDLStyle(String categoryName, Collection setStatements){
    String sql = makeUpdateSQL(categoryName, setStatements);
    if (sql.length() > 0){
      return sql + "\n" + getStatementSeparator();
    }
    return sql;
  }

  /**
   * The pattern gets {0} = table, {1} = joined assignments, {2} = selector column, {3} = value.
   * Unlike makeUpdateSQL, an empty assignment list is still formatted.
   */
  public String makeUpdateWhereColumnIsSQL(String categoryName, Collection setStatements, String selectorVariableName, String value){
    if (value == null){
      value = _sqlPrimitives.getString(PARAMETER);
    }

    Object[] params = {makeQualifiedTableName(categoryName), makeCommaSeparatedList(setStatements), makeColumnName(selectorVariableName), value};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(UPDATE_WHERE_COLUMN_IS)), params);
  }

  /**
   * The pattern gets only {0} = qualified table.
   */
  public String makeCountSQL(String categoryName){
    Object[] params = {makeQualifiedTableName(categoryName)};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(COUNT)), params);
  }

  /**
   * The pattern gets {0} = table, {1} = column, {2} = value; a null value becomes the parameter
   * placeholder.
   */
  public String makeCountWhereColumnIsSQL(String categoryName, String variableName, String value){
    if (value == null){
      value = _sqlPrimitives.getString(PARAMETER);
    }

    Object[] params = {makeQualifiedTableName(categoryName), makeColumnName(variableName), value};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(COUNT_WHERE_COLUMN_IS)), params);
  }

  /**
   * Same arguments as makeCountWhereColumnIsSQL, but formatted with the less-than pattern.
   */
  public String makeCountWhereColumnLessThanSQL(String categoryName, String variableName, String value){
    if (value == null){
      value = _sqlPrimitives.getString(PARAMETER);
    }

    Object[] params = {makeQualifiedTableName(categoryName), makeColumnName(variableName), value};
    return MessageFormat.format(convertCase(_sqlPrimitives.getString(COUNT_WHERE_COLUMN_LESS_THAN)), params);
  }

  /**
   * Prints each naming and formatting helper to standard output, private ones included, for the
   * dialect this instance was built with. Each call reads the loaded bundles, so a missing key
   * stops the run with MissingResourceException.
   */
  public void testComponents(){
    System.out.println(getSchemaName());
    System.out.println(getTablePrefix());
    System.out.println(convertCase("Abcdefg"));
    System.out.println(getDatabaseSpecificPackagePrefix());

    System.out.println(makeSQLDataType("Boolean", false, 89));
    System.out.println(makeSQLDataType("Integer", false, 9));
    System.out.println(makeSQLDataType("Float", false, 89));
    System.out.println(makeSQLDataType("String", false, 78289));
    System.out.println(makeSQLDataType("DateTime", false, 89));
    System.out.println(makeSQLDataType("LtBehaviorPath", false, 3000));
    System.out.println(makeSQLDataType("TrendVarDefinition", false, 89));

    System.out.println(makeSQLDataType("Boolean", true, 89));
    System.out.println(makeSQLDataType("Integer", true, 9));
    System.out.println(makeSQLDataType("Float", true, 89));
    System.out.println(makeSQLDataType("String", true, 78289));
    System.out.println(makeSQLDataType("DateTime", true, 89));
    System.out.println(makeSQLDataType("LtBehaviorPath", true, 3000));
    System.out.println(makeSQLDataType("TrendVarDefinition", true, 89));

    System.out.println(getDefaultValue(null, "Boolean"));
    System.out.println(getDefaultValue(null, "Integer"));
    System.out.println(getDefaultValue(null, "Float"));
    System.out.println(getDefaultValue(null, "DateTime"));
    System.out.println(getDefaultValue(null, "String"));

    System.out.println(getDefaultValue(Boolean.TRUE, "Boolean"));
    System.out.println(getDefaultValue(Boolean.FALSE, "Boolean"));

    System.out.println(getDefaultValue(new Integer(0), "Integer"));
    System.out.println(getDefaultValue(new Integer(Integer.MAX_VALUE), "Integer"));
    System.out.println(getDefaultValue(new Integer(Integer.MIN_VALUE), "Integer"));

    System.out.println(getDefaultValue(new Float(0), "Float"));
    System.out.println(getDefaultValue(new Float(Float.MAX_VALUE), "Float"));
    System.out.println(getDefaultValue(new Float(Float.MIN_VALUE), "Float"));

    System.out.println(getDefaultValue(new Date(), "DateTime"));
    System.out.println(getDefaultValue("abcdefg", "String"));

    System.out.println(makeTableName("Customer"));
    System.out.println(makeQualifiedTableName("Customer"));
    System.out.println(makeColumnName("CustomerID"));

    System.out.println(makeConstraintName("Customer", 0));
    System.out.println(makeIndexName("Customer", 0));
    System.out.println(makeDefaultConstraintName("Customer", "Test1"));

    System.out.println(makeRepeatedCommaSeparatedList(3, "?"));
    System.out.println(makeDefaultValuesForInsert(1));
    System.out.println(makeDefaultValuesForInsert(2));
    System.out.println(makeDefaultValuesForInsert(5, 3));
    System.out.println(makeDefaultValuesForInsert(5, 1));
    System.out.println(makeDefaultValuesForInsert(5, 5));

    System.out.println(makeAllParameters(1));
    System.out.println(makeAllParameters(2));
    System.out.println(makeAllParameters(2));

    System.out.println(makeSubstringFunction("Test1", 1, 10));
  }

  public void testDDL(){
    // c collects column definitions and the primary key, c1 holds the key columns, and c2 holds
    // the index columns.
    Collection c = new LinkedList();
    Collection c1 = new LinkedList();
    Collection c2 = new LinkedList();
    String tmp = "";

    tmp = makeCreateTableField("CustomerID", "String", true, 14, false);
    System.out.println(tmp);
    c.add(tmp);
    // Printed after the first field, so this CREATE TABLE has one column and a non-clustered
    // option.
    System.out.println(makeCreateTableSQL("Customer", c, Boolean.FALSE));

    tmp = makeCreateTableField("TestString", "String", true, 14, true);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeCreateTableField("TestFloat", "Float", false, 14, true);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeCreateTableField("TestDateTime", "DateTime", true, 0, true);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeCreateTableField("TestTrend", "TrendVarDefinition", true, 3120, false);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeColumnName("CustomerID");
    c1.add(tmp);
    // The primary key fragment is added to the same list as the fields, so it appears inside the
    // CREATE TABLE list.
    tmp = makePrimaryKeyConstraint("Customer", 1, Boolean.TRUE, c1);
    System.out.println(tmp);
    c.add(tmp);
    System.out.println(makeSetANSIWarningsOffSQL());
    System.out.println(makeSetANSIWarningsOnSQL());
    System.out.println(makeCreateTableSQL("Customer", c, Boolean.TRUE));
    System.out.println(makeDropTableSQL("Customer"));

    System.out.println(makeAddColumnSQL("Customer","TestString2","String",true,10,true));
    System.out.println(makeDropColumnSQL("Customer","TestString2"));

    System.out.println(makeAlterColumnSQL("Customer","TestString","String",true, 18, true));
    System.out.println(makeRenameColumnSQL("Customer","TestString","TestStringNew"));

    System.out.println(makeAddDefaultConstraint("Customer", "TestString", "String", "test"));
    System.out.println(makeDropDefaultConstraint("Customer", "TestString", "String", "test"));

    // Null defaults give empty strings from both the add and the drop builder, so these lines
    // print blank.
    System.out.println(makeAddDefaultConstraint("Customer", "TestString", "String", null));
    System.out.println(makeDropDefaultConstraint("Customer", "TestString", "String", null));

    System.out.println(makeAddDefaultConstraint("Customer", "TestFloat", "Float", null));
    System.out.println(makeDropDefaultConstraint("Customer", "TestFloat", "Float", null));

    System.out.println(makeAddDefaultConstraint("Customer", "TestFloat", "Float", new Float(20)));
    System.out.println(makeDropDefaultConstraint("Customer", "TestFloat", "Float", new Float(20)));

    System.out.println(makeAddDefaultConstraint("Customer", "TestDateTime", "DateTime", null));
    System.out.println(makeDropDefaultConstraint("Customer", "TestDateTime", "DateTime", null));

    System.out.println(makeAddDefaultConstraint("Customer", "TestDateTime", "DateTime", new Date(972777600000L)));
    System.out.println(makeDropDefaultConstraint("Customer", "TestDateTime", "DateTime", new Date(972777600000L)));

    System.out.println(makeAddDefaultConstraint("Customer", "TestTrend", "TrendVarDefinition", null));
    System.out.println(makeDropDefaultConstraint("Customer", "TestTrend", "TrendVarDefinition", null));

    tmp = makeColumnName("TestDate");
    c2.add(tmp);
    tmp = makeColumnName("CustomerID");
    c2.add(tmp);
    System.out.println(makeCreateIndexSQL("Customer", 2, Boolean.FALSE, c2));
  }

  /**
   * Builds column lists for inserts and selects, then rebuilds c and d as assignment lists for the
   * updates.
   */
  public void testDML(){
    Collection c = new LinkedList();
    Collection d = new LinkedList();
    Collection e = new LinkedList();
    String tmp = "";

    c.clear();
    tmp = makeColumnName("IMSystemTime");
    c.add(tmp);

    d = new LinkedList();
    tmp = makeColumnName("IMEvaluationTime");
    d.add(tmp);
    tmp = makeColumnName("CustomerID");
    d.add(tmp);
    tmp = makeColumnName("LtBehaviorPath");
    d.add(tmp);
    tmp = makeColumnName("LtBehaviorPath$State");
    d.add(tmp);

    System.out.println(makeInsertRowSQL("Global", c));
    System.out.println(makeInsertRowSQL("Customer", d));

    System.out.println(makeInsertRowWithDefaultSQL("Global", c));
    System.out.println(makeInsertRowWithDefaultSQL("Customer", d));
    // Key position 2 puts the parameter on the second column of d and DEFAULT on the other three.
    System.out.println(makeInsertRowWithDefaultSQL("Customer", d, 2));

    System.out.println(makeDeleteRowSQL("Global"));
    System.out.println(makeDeleteRowWhereColumnIsSQL("Customer", "CustomerID", null));
    System.out.println(makeSelectSQL("Global", c));
    System.out.println(makeSelectWhereColumnIsSQL("Customer", d, "CustomerID", null));

    System.out.println(makeSetColumn("IMSystemTime",null));
    c.clear();
    tmp = makeSetColumn("IMSystemTime",null);
    c.add(tmp);
    d.clear();
    // d is cleared and then replaced with a new list, so the assignments start from empty either
    // way.
    d = new LinkedList();
    tmp = makeSetColumn("IMEvaluationTime",null);
    d.add(tmp);
    tmp = makeSetColumn("CustomerID",null);
    d.add(tmp);
    tmp = makeSetColumn("LtBehaviorPath",null);
    d.add(tmp);
    tmp = makeSetColumn("LtBehaviorPath$State",null);
    d.add(tmp);

    System.out.println(makeUpdateSQL("Global", c));
    System.out.println(makeUpdateWhereColumnIsSQL("Customer", d, "CustomerID", null));

    System.out.println(makeCountSQL("Customer"));
    System.out.println(makeCountWhereColumnIsSQL("Customer", "CustomerID", null));
    System.out.println(makeCountWhereColumnLessThanSQL("Customer", "IMEvaluationTime", null));
  }

  /**
   * Runs the component, schema-change and row checks in one pass with the same dialect.
   */
  public void test(){
    System.out.println(getSchemaName());
    System.out.println(getTablePrefix());
    System.out.println(convertCase("Abcdefg"));
    System.out.println(getDatabaseSpecificPackagePrefix());

    System.out.println(makeSQLDataType("Boolean", false, 89));
    System.out.println(makeSQLDataType("Integer", false, 9));
    System.out.println(makeSQLDataType("Float", false, 89));
    System.out.println(makeSQLDataType("String", false, 78289));
    System.out.println(makeSQLDataType("DateTime", false, 89));
    System.out.println(makeSQLDataType("LtBehaviorPath", false, 3000));
    System.out.println(makeSQLDataType("TrendVarDefinition", false, 89));

    System.out.println(makeSQLDataType("Boolean", true, 89));
    System.out.println(makeSQLDataType("Integer", true, 9));
    System.out.println(makeSQLDataType("Float", true, 89));
    System.out.println(makeSQLDataType("String", true, 78289));
    System.out.println(makeSQLDataType("DateTime", true, 89));
    System.out.println(makeSQLDataType("LtBehaviorPath", true, 3000));
    System.out.println(makeSQLDataType("TrendVarDefinition", true, 89));

    System.out.println(getDefaultValue(null, "Boolean"));
    System.out.println(getDefaultValue(null, "Integer"));
    System.out.println(getDefaultValue(null, "Float"));
    System.out.println(getDefaultValue(null, "DateTime"));
    System.out.println(getDefaultValue(null, "String"));

    System.out.println(getDefaultValue(Boolean.TRUE, "Boolean"));
    System.out.println(getDefaultValue(Boolean.FALSE, "Boolean"));

    System.out.println(getDefaultValue(new Integer(0), "Integer"));
    System.out.println(getDefaultValue(new Integer(Integer.MAX_VALUE), "Integer"));
    System.out.println(getDefaultValue(new Integer(Integer.MIN_VALUE), "Integer"));

    System.out.println(getDefaultValue(new Float(0), "Float"));
    System.out.println(getDefaultValue(new Float(Float.MAX_VALUE), "Float"));
    System.out.println(getDefaultValue(new Float(Float.MIN_VALUE), "Float"));

    System.out.println(getDefaultValue(new Date(), "DateTime"));
    System.out.println(getDefaultValue("abcdefg", "String"));

    System.out.println(makeTableName("Customer"));
    System.out.println(makeQualifiedTableName("Customer"));
    System.out.println(makeColumnName("CustomerID"));

    Collection c = new LinkedList();
    Collection c1 = new LinkedList();
    Collection c2 = new LinkedList();

    String tmp = makeCreateTableField("CustomerID", "String", false, 14, false);
    System.out.println(tmp);
    c.add(tmp);
    System.out.println(makeCreateTableSQL("Customer", c, Boolean.FALSE));

    tmp = makeCreateTableField("CustomerID", "String", true, 14, false);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeColumnName("CustomerID");
    c1.add(tmp);

    tmp = makeCreateTableField("Test1", "Float", false, 14, true);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeCreateTableField("Test1", "Float", true, 14, true);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeCreateTableField("TestDate", "DateTime", true, 0, true);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makeColumnName("TestDate");
    c2.add(tmp);
    tmp = makeColumnName("CustomerID");
    c2.add(tmp);

    // The four-entry list c gets a fifth definition; the primary key added next makes six entries.
    tmp = makeCreateTableField("Test1", "TrendVarDefinition", true, 3120, false);
    System.out.println(tmp);
    c.add(tmp);

    tmp = makePrimaryKeyConstraint("Customer", 1, Boolean.TRUE, c1);
    System.out.println(tmp);
    c.add(tmp);

    System.out.println(makeCreateTableSQL("Customer", c, Boolean.TRUE));
    System.out.println(makeDropTableSQL("Customer"));

    System.out.println(makeAddColumnSQL("Customer","CustomerID2","String",false,14,false));
    System.out.println(makeAlterColumnSQL("Customer","CustomerID2","String",false, 18, false));
    System.out.println(makeDropColumnSQL("Customer","CustomerID2"));

    System.out.println(makeConstraintName("Customer", 0));
    System.out.println(makeIndexName("Customer", 0));
    System.out.println(makeDefaultConstraintName("Customer", "Test1"));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "String", "test"));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "String", "test"));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "String", null));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "String", null));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "Float", null));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "Float", null));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "Float", new Float(20)));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "Float", new Float(20)));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "DateTime", null));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "DateTime", null));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "DateTime", new Date(972777600000L)));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "DateTime", new Date(972777600000L)));

    System.out.println(makeAddDefaultConstraint("Customer", "Test1", "TrendVarDefinition", null));
    System.out.println(makeDropDefaultConstraint("Customer", "Test1", "TrendVarDefinition", null));

    System.out.println(makeCreateIndexSQL("Customer", 2, Boolean.FALSE, c2));

    System.out.println(makeRepeatedCommaSeparatedList(3, "?"));
    System.out.println(makeDefaultValuesForInsert(1));
    System.out.println(makeDefaultValuesForInsert(2));
    System.out.println(makeDefaultValuesForInsert(5, 3));
    System.out.println(makeDefaultValuesForInsert(5, 1));
    System.out.println(makeDefaultValuesForInsert(5, 5));

    System.out.println(makeAllParameters(1));
    System.out.println(makeAllParameters(2));


    // Clearing c removes the definitions so it can be reused as a single-column list.
    c.clear();
    tmp = makeColumnName("IMSystemTime");
    c.add(tmp);

    Collection d = new LinkedList();
    tmp = makeColumnName("IMEvaluationTime");
    d.add(tmp);
    tmp = makeColumnName("CustomerID");
    d.add(tmp);
    tmp = makeColumnName("LtBehaviorPath");
    d.add(tmp);
    tmp = makeColumnName("LtBehaviorPath$State");
    d.add(tmp);

    System.out.println(makeInsertRowSQL("Global", c));
    System.out.println(makeInsertRowSQL("Customer", d));

    System.out.println(makeInsertRowWithDefaultSQL("Global", c));
    System.out.println(makeInsertRowWithDefaultSQL("Customer", d));
    System.out.println(makeInsertRowWithDefaultSQL("Customer", d, 2));

    System.out.println(makeDeleteRowSQL("Global"));
    System.out.println(makeDeleteRowWhereColumnIsSQL("Customer", "CustomerID", null));
    System.out.println(makeSelectSQL("Global", c));
    System.out.println(makeSelectWhereColumnIsSQL("Customer", d, "CustomerID", null));

    System.out.println(makeSetColumn("IMSystemTime",null));

    c.clear();
    tmp = makeSetColumn("IMSystemTime",null);
    c.add(tmp);
    d.clear();
    d = new LinkedList();
    tmp = makeSetColumn("IMEvaluationTime",null);
    d.add(tmp);
    tmp = makeSetColumn("CustomerID",null);
    d.add(tmp);
    tmp = makeSetColumn("LtBehaviorPath",null);
    d.add(tmp);
    tmp = makeSetColumn("LtBehaviorPath$State",null);
    d.add(tmp);

    System.out.println(makeUpdateSQL("Global", c));
    System.out.println(makeUpdateWhereColumnIsSQL("Customer", d, "CustomerID", null));
    System.out.println(makeCountSQL("Customer"));
    System.out.println(makeCountWhereColumnIsSQL("Customer", "CustomerID", null));
    System.out.println(makeCountWhereColumnLessThanSQL("Customer", "IMEvaluationTime", null));
  }

  /**
   * A new helper is built after each setDatabaseType call because bundles are chosen at
   * construction; reusing the old instance would mix the old bundles with the new capitals
   * setting.
   */
  public static void main(String[] args) {
    setDatabaseType(DatabaseTypes.SQLSERVER);
    SQLGeneratorHelper helper = new SQLGeneratorHelper("dbo", "RetailSample");
    helper.testComponents();

    setDatabaseType(DatabaseTypes.ORACLE);
    helper = new SQLGeneratorHelper("dbo", "RetailSample");
    helper.testComponents();

    setDatabaseType(DatabaseTypes.SQLSERVER);
    helper = new SQLGeneratorHelper("dbo", "RetailSample");
    helper.testDDL();

    setDatabaseType(DatabaseTypes.ORACLE);
    helper = new SQLGeneratorHelper("dbo", "RetailSample");
    helper.testDDL();

    setDatabaseType(DatabaseTypes.SQLSERVER);
    helper = new SQLGeneratorHelper("dbo", "RetailSample");
    helper.testDML();

    setDatabaseType(DatabaseTypes.ORACLE);
    helper = new SQLGeneratorHelper("dbo", "RetailSample");
    helper.testDML();
  }
}
