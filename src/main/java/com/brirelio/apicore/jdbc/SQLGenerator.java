/*
 * Builds SQL text for the tables described by a DBSchema, where each DBCategory becomes a table
 * and each of its DBVariables a column. Table, column and statement syntax all come from a
 * SQLGeneratorHelper made from the schema's name and table prefix; this class only picks which
 * pieces to build, with which values, and in what order. The public generateDDL covers the whole
 * schema and generateDML covers one category; both pick a private builder by an integer code. The
 * builders join per-table and per-column fragments in the order of the schema's lists. The
 * database type is not held by the generator but is read through a static SQLGeneratorHelper call
 * when generateDDL runs.
 */
package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.DBCategory;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.DBIndex;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.DBSchema;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas.DBVariable;
import com.brirelio.apicore.xml.LifeTimeCoreSchemas._DBVariableRef;
import com.brirelio.apicore.xml.XMLHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class SQLGenerator {

    /**
     * Set once in the constructor; every method that takes no schema argument reads categories and
     * variables from this one.
     */
    private DBSchema _schema;
    /**
     * Every table name, column name and statement fragment below comes from this helper, so naming
     * follows the schema name and table prefix given at construction.
     */
    private SQLGeneratorHelper _helper;
    public SQLGenerator(DBSchema schema) {
	_schema = schema;
	// The schema must carry both a name and a table prefix, since getValue is called on each with
	// no null check.
	_helper = new SQLGeneratorHelper(_schema.getName().getValue(),
					 _schema.getTablePrefix().getValue());
    }

    public DBSchema getSchema() {
        return _schema;
    }

    public String getSchemaName() {
	return _helper.getSchemaName();
    }

    public String getTablePrefix() {
	return _helper.getTablePrefix();
    }

    /**
     * Prefix for the placeholder column names used while shrinking columns.
     */
    private final static String TEMP_VARIABLE_PREFIX = "$TMP";
    private String makeTempVariableName(int position) {
	// Appends the position to the prefix, so position 0 gives "$TMP0" and position 2 gives
	// "$TMP2".
	return new StringBuffer(TEMP_VARIABLE_PREFIX).append(position).toString();
    }


    // Finder methods

    public DBCategory findCategoryByName(DBSchema schema, String categoryName) {
	// Linear scan in list order with a case-insensitive match, so "Customer", "CUSTOMER" and
	// "customer" find the same category. The first match wins. A null or unknown name falls
	// through to null.
	Iterator it = schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    if (category.getName().getValue().equalsIgnoreCase(categoryName)) {
		return category;
	    }
	}
	return null;
    }

    public DBCategory findCategoryByName(String categoryName) {
	// Same search, against the generator's own schema.
	return findCategoryByName(_schema, categoryName);
    }

    public DBVariable findVariableByName(DBCategory category,
					 String variableName) {
	// The category must be non-null, because its variable list is read at once. The match is
	// case-insensitive and the first match wins.
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    if (variable.getName().getValue().equalsIgnoreCase(variableName)) {
		return variable;
	    }
	}
	return null;
    }

    /**
     * Note: -1 means not found.
     */
    public int findVariablePositionByName(DBCategory category,
					  String variableName) {
	// Counts from zero in list order. With variables CustomerID, TotalPurchases and
	// IMEvaluationTime, "totalpurchases" gives 1.
	int position = 0;
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    if (variable.getName().getValue().equalsIgnoreCase(variableName)) {
		return position;
	    }
	    position++;
	}
	return -1; // negative means not found.
    }

    // Helper methods, to get information

    private Collection getColumnNames(DBCategory category) {
	// Gives column names, not variable names, each mapped through the helper and kept in variable
	// order; the insert builders rely on that order.
	List variables = new ArrayList(category.getDBVariableList().size());
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    variables.add(_helper.makeColumnName(variable.getName().getValue()));
	}
	return variables;
    }

    /**
     * Gives the raw variable names in list order, with no column-name mapping.
     */
    private Collection getVariableNames(DBCategory category) {
	List variables = new ArrayList(category.getDBVariableList().size());
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    variables.add(variable.getName().getValue());
	}
	return variables;
    }

    public Collection getVariableNames(String categoryName) {
	// An unknown category name gives null from the lookup, and reading its variable list then
	// throws NullPointerException.
	return getVariableNames(findCategoryByName(categoryName));
    }

    private String getPrimaryKeyVariableName(DBCategory category) {
        // Returns null when the category has no primary key constraint.
        DBIndex primaryKey = category.getDBPrimaryKeyConstraint();
        if (primaryKey != null) {
	    // Only the first variable reference of the key is read, so a key over several columns
	    // reports its first column. A key with an empty reference list throws
	    // IndexOutOfBoundsException here.
	    _DBVariableRef primaryKeyVariableRef = (_DBVariableRef)primaryKey.getDBVariableRefList().get(0);
            String name = primaryKeyVariableRef.getName().getValue();
            return name;
        }
        return null;
    }

    public String getPrimaryKeyVariableName(String categoryName) {
        return getPrimaryKeyVariableName(findCategoryByName(categoryName));
    }

    /* Methods to add / remove / alter categories and variables */

    private String generateAddDefaultConstraint(DBCategory category, 
						DBVariable variable, 
						String variableName) {
        // A null name means the column still carries the variable's own name. The rename and
        // shrink paths pass a different name so the constraint goes on that column.
        if (variableName == null) variableName = variable.getName().getValue(); 
        // The default is turned into a typed object by parseDefaultValue according to the
        // variable's script type. When the variable has no default, null is passed and the helper
        // decides what that yields.
        return _helper.makeAddDefaultConstraint(category.getName().getValue(),
						variableName,
						variable.getLtScriptType().getValue(),
                                                variable.getDefaultValue() != null 
                                                ? parseDefaultValue(variable.getDefaultValue().getValue(),
                                                                    variable.getLtScriptType().getValue()) 
                                                : null);
    }

    private String generateDropDefaultConstraint(DBCategory category, 
						 DBVariable variable,
						 String variableName,
                                                 boolean useOldDefaultValue) {
        // Same rule as above: null means the variable's own name.
        if (variableName == null) variableName = variable.getName().getValue(); 
        Object defaultValue;
        // The drop must match the constraint currently on the column. Alter and rename pass true
        // because that constraint was built from the old default: TotalPurchases drops with 100.0
        // and then adds with 200.0. Dropping a whole column passes false.
        if (useOldDefaultValue) {
            defaultValue = variable.getOldDefaultValue() != null 
                           ? parseDefaultValue(variable.getOldDefaultValue().getValue(), variable.getLtScriptType().getValue()) 
                           : null;
        } else {
            defaultValue = variable.getDefaultValue() != null 
                           ? parseDefaultValue(variable.getDefaultValue().getValue(), variable.getLtScriptType().getValue()) 
                           : null;
        }
        return _helper.makeDropDefaultConstraint(category.getName().getValue(),
						variableName,
						variable.getLtScriptType().getValue(),
						defaultValue);
    }

    /**
     * Builds one table in this order: column definitions, then the primary key constraint inside
     * the table statement, then separate index statements, then one default constraint per column.
     */
    private String generateCreateTableSQL(DBCategory category) {
	StringBuffer tmpTable = new StringBuffer();
	StringBuffer tmpIndex = new StringBuffer();
	// Counter shared by the primary key and the indexes. For Customer the key takes 1 and the
	// EvaluationTime index takes 2; with no key, the first index would take 1.
	int indexNumber = 1;
	// Set to true when the key or any index is marked clustered, and handed to the table statement
	// as a whole.
	boolean clustered = false;
	// One extra slot for the primary key constraint that may follow the columns.
	List variablesAndConstraints = new ArrayList(category.getDBVariableList().size() + 1);
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    // A missing nullable attribute is treated as true. Length and inRecord are read with no
	    // null check, so every variable must carry them.
	    String var = _helper.makeCreateTableField(variable.getName().getValue(),
						      variable.getLtScriptType().getValue(),
						      variable.getInRecord().getValue(),
						      variable.getLength().getValue(),
						      variable.getNullable() != null ? variable.getNullable().getValue() : true);
	    variablesAndConstraints.add(var);
	}
	DBIndex primaryKey = category.getDBPrimaryKeyConstraint();
	if (primaryKey != null) {
	    // Key columns are mapped to column names in the order the key lists them, which can differ
	    // from the variable order.
	    List pkColumns = new ArrayList(primaryKey.getDBVariableRefList().size());
	    Iterator itPkColumns = primaryKey.getDBVariableRefList().iterator();
	    while (itPkColumns.hasNext()) {
		_DBVariableRef vRef = (_DBVariableRef) itPkColumns.next();
		pkColumns.add(_helper.makeColumnName(vRef.getName().getValue()));
	    }
	    if (primaryKey.getClustered() != null && primaryKey.getClustered().getValue()) {
		clustered = true;
	    }
	    String var = _helper.makePrimaryKeyConstraint(category.getName().getValue(),
							  indexNumber++,
							  primaryKey.getClustered() != null ? Boolean.valueOf(primaryKey.getClustered().getValue()) : null,
							  pkColumns);
	    variablesAndConstraints.add(var);
	}
	it = category.getDBIndexList().iterator();
	while (it.hasNext()) {
	    DBIndex index = (DBIndex) it.next();
	    if (index.getClustered() != null && index.getClustered().getValue()) {
		clustered = true;
	    }
	    List indexColumns = new ArrayList(index.getDBVariableRefList().size());
	    Iterator itIndexColumns = index.getDBVariableRefList().iterator();
	    while (itIndexColumns.hasNext()) {
		_DBVariableRef vRef = (_DBVariableRef) itIndexColumns.next();
		indexColumns.add(_helper.makeColumnName(vRef.getName().getValue()));
	    }
	    // Index statements are gathered on their own and appended after the table statement, so
	    // each follows the table it refers to.
	    tmpIndex.append(_helper.makeCreateIndexSQL(category.getName().getValue(),
							     indexNumber++,
							     index.getClustered() != null ? Boolean.valueOf(index.getClustered().getValue()) : null,
							     indexColumns));
	}
	tmpTable.append(_helper.makeCreateTableSQL(category.getName().getValue(),
						   variablesAndConstraints,
						   Boolean.valueOf(clustered)));

	tmpTable.append(tmpIndex);

	// Default constraints for every column
        it = category.getDBVariableList().iterator();
        while (it.hasNext()) {
            DBVariable variable = (DBVariable) it.next();
	    tmpTable.append(generateAddDefaultConstraint(category, variable, null));
        }

	return tmpTable.toString();
    }

    private String generateDropTableSQL(DBCategory category) {
	return _helper.makeDropTableSQL(category.getName().getValue());
    }

    private String generateAddColumnToTableSQL(DBCategory category,
					       DBVariable variable, String variableName) {
	StringBuffer tmp = new StringBuffer();
        // A null name falls back to the variable's own name, and the same name is then used for
        // the column and for its default constraint.
        if(variableName==null) variableName = variable.getName().getValue();
	tmp.append(_helper.makeAddColumnSQL(category.getName().getValue(),
                            variableName, 
					    variable.getLtScriptType().getValue(),
					    variable.getInRecord().getValue(),
					    variable.getLength().getValue(),
					    variable.getNullable() != null ? variable.getNullable().getValue() : true));
	// The default constraint is added after the column it belongs to.
	tmp.append(generateAddDefaultConstraint(category, variable, variableName));
	return tmp.toString();
    }

    private String generateDropColumnFromTableSQL(DBCategory category,
						  DBVariable variable,String variableName) {
        StringBuffer sb = new StringBuffer();
	// The constraint is dropped before the column, using the current default (false), because a
	// column added by this class got its constraint from that value. The null name is resolved
	// inside that call as well.
	sb.append(generateDropDefaultConstraint(category, variable, variableName, false));
        if (variableName == null) {
            variableName = variable.getName().getValue();
        }
	sb.append(_helper.makeDropColumnSQL(category.getName().getValue(),
					    variableName));
        return sb.toString();
    }

    private String generateAlterColumnSQL(DBCategory category,
					  DBVariable variable,
					  String variableName) {
        StringBuffer sb = new StringBuffer();
        // Drops the constraint built from the old default, changes the column, then adds a
        // constraint from the new default, all under one column name.
        sb.append(generateDropDefaultConstraint(category, variable, variableName, true));
        if (variableName == null) {
            variableName = variable.getName().getValue();
        }
        sb.append(_helper.makeAlterColumnSQL(category.getName().getValue(),
					     variableName,
					     variable.getLtScriptType().getValue(),
					     variable.getInRecord().getValue(),
					     variable.getLength().getValue(),
					     variable.getNullable() != null ? variable.getNullable().getValue() : true));
        sb.append(generateAddDefaultConstraint(category, variable, variableName));
	return sb.toString();
    }

    private String generateRenameColumnSQL(DBCategory category,
				    DBVariable variable,
				    String newName) {
        StringBuffer sb = new StringBuffer();
        // The drop uses the variable's current name and its old default, the rename moves the
        // column to newName, and the add attaches the current default under newName.
        sb.append(generateDropDefaultConstraint(category, variable, null, true));

        sb.append(_helper.makeRenameColumnSQL(category.getName().getValue(),
					     variable.getName().getValue(),
					     newName));
        sb.append(generateAddDefaultConstraint(category, variable, newName));
	return sb.toString();
    }


    // Adds every column of the category to its table, each with its default constraint.

    private String generateAddColumnsToTableSQL(DBCategory category) {
	// Each column goes through the single-column path, so each add is followed at once by its
	// default constraint.
	StringBuffer tmp = new StringBuffer();
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    tmp.append(generateAddColumnToTableSQL(category, variable, null));
	}
	return tmp.toString();
    }

    private String generateDropColumnsFromTableSQL(DBCategory category) {
	StringBuffer tmp = new StringBuffer();
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    // Passes null so each column is dropped under its variable name, after its current-default
	    // constraint.
	    tmp.append(generateDropColumnFromTableSQL(category, variable, null));
	}
	return tmp.toString();
    }

    private String generateAlterColumnsForTableSQL(DBCategory category) {
	StringBuffer tmp = new StringBuffer();
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    // Each column is altered under its own name. The statements run in variable order and are
	    // not wrapped in the ANSI warning settings here; only the schema-wide version adds those.
	    tmp.append(generateAlterColumnSQL(category, variable,null));
	}
	return tmp.toString();
    }

    private String generateShrinkColumnsForTableSQL(DBCategory category) {
	// Columns cannot simply be altered to a smaller length here, so every
	// column of the category is renamed to a temporary name
	// (TEMP_VARIABLE_PREFIX plus its position), the columns are added again
	// with their new sizes, the data is copied back from the temporary
	// columns, and finally the temporary columns are dropped.

	StringBuffer tmp = new StringBuffer();
	// The counter links each variable to one placeholder name. It is reset before each of the
	// three loops, and each loop walks the same list, so the variable at index i always pairs with
	// $TMP{i}.
	int i = 0;
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    // do the rename
	    tmp.append(generateRenameColumnSQL(category, variable, makeTempVariableName(i)));
	    i++;
	}
	// now add all the new, nice sized columns to the table
	tmp.append(generateAddColumnsToTableSQL(category));
	// now copy the data
	List copyStatements = new ArrayList(category.getDBVariableList().size());
	i = 0;
	Iterator it1 = category.getDBVariableList().iterator();
	while (it1.hasNext()) {
	    DBVariable variable = (DBVariable) it1.next();
	    // Each copy pairs the new column with its placeholder and passes the variable's declared
	    // length, such as (CustomerID, $TMP0, 40).
	    copyStatements.add(_helper.makeShrinkColumnByCopy(variable.getName().getValue(),
							      makeTempVariableName(i),
							      variable.getLength().getValue()));
	    i++;
	}
	// All copies for the table go into one helper call, rather than one statement per column.
	tmp.append(_helper.makeUpdateSQLDDLStyle(category.getName().getValue(), copyStatements));
	// now drop the renamed columns
	i = 0;
	Iterator it2 = category.getDBVariableList().iterator();
	while (it2.hasNext()) {
	    DBVariable variable = (DBVariable) it2.next();
	    // Dropping with useOldDefaultValue false matches the constraint the rename put on the
	    // placeholder, which was built from the current default.
	    tmp.append(generateDropColumnFromTableSQL(category, variable, makeTempVariableName(i)));
	    i++;
	}

	return tmp.toString();
    }

    // Schema-wide DDL, built from the per-table methods

    private String generateCreateTablesSQL() {		
	// Tables are created in the schema's category order. Indexes and defaults for one table come
	// before the next table starts.
	StringBuffer tmp = new StringBuffer();
	Iterator it = _schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    tmp.append(generateCreateTableSQL(category));
	}
	return tmp.toString();
    }

    private String generateDropTablesSQL() {		
	StringBuffer tmp = new StringBuffer();
	Iterator it = _schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    // Drops tables in the same category order used to create them.
	    tmp.append(generateDropTableSQL(category));
	}
	return tmp.toString();
    }

    private String generateAddColumnsToTablesSQL() {		
	StringBuffer tmp = new StringBuffer();
	Iterator it = _schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    tmp.append(generateAddColumnsToTableSQL(category));
	}
	return tmp.toString();
    }

    private String generateDropColumnsFromTablesSQL() {		
	StringBuffer tmp = new StringBuffer();
	Iterator it = _schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    tmp.append(generateDropColumnsFromTableSQL(category));
	}
	return tmp.toString();
    }

    private String generateAlterColumnsForTablesSQL() {		
	StringBuffer tmp = new StringBuffer();
	Iterator it = _schema.getDBCategoryList().iterator();
        // Both warning settings wrap the alters for every category as a single block, not each
        // table on its own.
        tmp.append(_helper.makeSetANSIWarningsOffSQL());
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    tmp.append(generateAlterColumnsForTableSQL(category));
	}
        tmp.append(_helper.makeSetANSIWarningsOnSQL());
	return tmp.toString();
    }

    private String generateShrinkColumnsForTablesSQL() {		
	StringBuffer tmp = new StringBuffer();
	Iterator it = _schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    tmp.append(generateShrinkColumnsForTableSQL(category));
	}
	return tmp.toString();
    }

    // DML Methods...

    private String generateInsertRowSQL(DBCategory category) {
	// Columns are listed in variable order, so callers must supply values in that order.
	return _helper.makeInsertRowSQL(category.getName().getValue(), 
					getColumnNames(category));
    }

    private String generateInsertRowWithDefaultSQL(DBCategory category) {		
	// Only the first primary key column is looked up.
	String primaryKey = getPrimaryKeyVariableName(category);
	if (primaryKey != null) {
	    // The helper gets a one-based position: CustomerID at index 0 becomes 1. A key name not
	    // found among the variables gives -1 + 1 = 0.
	    int position = findVariablePositionByName(category, primaryKey)+1;
	    return _helper.makeInsertRowWithDefaultSQL(category.getName().getValue(), 
						       getColumnNames(category),position);
	} else {
	    return _helper.makeInsertRowWithDefaultSQL(category.getName().getValue(), 
						       getColumnNames(category));
	}
    }

    private String generateDeleteRowSQL(DBCategory category) {
	return _helper.makeDeleteRowSQL(category.getName().getValue());
    }

    private String generateDeleteRowWhereColumnIsSQL(DBCategory category,
						     DBVariable selectByColumn) {
	// The where column goes to the helper as the raw variable name, without makeColumnName, and
	// the last argument is null.
	return _helper.makeDeleteRowWhereColumnIsSQL(category.getName().getValue(),
						     selectByColumn.getName().getValue(),null);
						     
    }

    private String generateSelectColumnSQL(DBCategory category,
					   DBVariable selectedColumn) {
	ArrayList columns = new ArrayList(1);
	// The selected column is mapped to a column name here, while the where column in the variant
	// below is passed raw.
	columns.add(_helper.makeColumnName(selectedColumn.getName().getValue()));
	return _helper.makeSelectSQL(category.getName().getValue(), columns);
    }

    private String generateSelectColumnWhereColumnIsSQL(DBCategory category,
							DBVariable selectedColumn,
							DBVariable selectByColumn) {
	ArrayList columns = new ArrayList(1);
	columns.add(_helper.makeColumnName(selectedColumn.getName().getValue()));
	return _helper.makeSelectWhereColumnIsSQL(category.getName().getValue(), columns,
						  selectByColumn.getName().getValue(),null);
    }

    private String generateSelectAllSQL(DBCategory category) {
	// Selects every column in variable order.
	ArrayList columns = new ArrayList(category.getDBVariableList().size());
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    columns.add(_helper.makeColumnName(variable.getName().getValue()));
	}
	return _helper.makeSelectSQL(category.getName().getValue(), columns);
    }

    private String generateSelectAllWhereColumnIsSQL(DBCategory category,
						     DBVariable selectByColumn) {
	ArrayList columns = new ArrayList(category.getDBVariableList().size());
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    columns.add(_helper.makeColumnName(variable.getName().getValue()));
	}
	return _helper.makeSelectWhereColumnIsSQL(category.getName().getValue(), columns,
						  selectByColumn.getName().getValue(),null);
    }

    private String generateUpdateColumnSQL(DBCategory category,
					   DBVariable updatedColumn) {
	ArrayList columns = new ArrayList(1);
	// Set clauses get the raw variable name, with null as the second argument.
	columns.add(_helper.makeSetColumn(updatedColumn.getName().getValue(),null));
	return _helper.makeUpdateSQL(category.getName().getValue(), columns);
    }
    
    private String generateUpdateColumnWhereColumnIsSQL(DBCategory category,
							DBVariable updatedColumn,
							DBVariable selectByColumn) {
	ArrayList columns = new ArrayList(1);
	columns.add(_helper.makeSetColumn(updatedColumn.getName().getValue(),null));
	return _helper.makeUpdateWhereColumnIsSQL(category.getName().getValue(), columns,
						  selectByColumn.getName().getValue(),null);
    }
    
    private String generateUpdateAllSQL(DBCategory category) {
	// One set clause per variable, in list order.
	ArrayList columns = new ArrayList(category.getDBVariableList().size());
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    columns.add(_helper.makeSetColumn(variable.getName().getValue(),null));
	}
	return _helper.makeUpdateSQL(category.getName().getValue(), columns);
    }

    private String generateUpdateAllWhereColumnIsSQL(DBCategory category,
						     DBVariable selectByColumn) {
	ArrayList columns = new ArrayList(category.getDBVariableList().size());
	Iterator it = category.getDBVariableList().iterator();
	while (it.hasNext()) {
	    DBVariable variable = (DBVariable) it.next();
	    columns.add(_helper.makeSetColumn(variable.getName().getValue(),null));
	}
	return _helper.makeUpdateWhereColumnIsSQL(category.getName().getValue(), columns,
						  selectByColumn.getName().getValue(),null);
    }
    
    private String generateCountSQL(DBCategory category) {
	return _helper.makeCountSQL(category.getName().getValue());
    }

    private String generateCountWhereColumnIsSQL(DBCategory category,
						 DBVariable selectByColumn) {
	return _helper.makeCountWhereColumnIsSQL(category.getName().getValue(),
						 selectByColumn.getName().getValue(),null);
    }

    private String generateCountWhereColumnIsLessThanSQL(DBCategory category,
							 DBVariable columnLessThan) {
	// The compared column goes to the helper by its raw variable name, with null as the last
	// argument.
	return _helper.makeCountWhereColumnLessThanSQL(category.getName().getValue(),
						       columnLessThan.getName().getValue(),null);
    }
    
    
    // Public methods

    public String generateDDL(DDLTypes ddlType) {
	// Codes 0 to 5 run create, add columns, alter, shrink, drop columns and drop tables. Any other
	// code throws DatabaseSystemException.
	switch (ddlType.intValue()) {
	case 0:
	    return generateCreateTablesSQL();
	case 1:
	    return generateAddColumnsToTablesSQL();
	case 2:
	    return generateAlterColumnsForTablesSQL();
	case 3:
	    // Oracle needs the rename-and-copy approach; other databases
	    // alter the columns in place.
	    if (SQLGeneratorHelper.getDatabaseType() == DatabaseTypes.ORACLE) {
		return generateShrinkColumnsForTablesSQL();
	    } else {
		return generateAlterColumnsForTablesSQL();
	    }
	case 4:
	    return generateDropColumnsFromTablesSQL();
	case 5:
	    return generateDropTablesSQL();
	default:
	    throw new DatabaseSystemException("Unknown DDL Type: " + ddlType.toString());
	}	
    }

    public String generateDML(DMLTypes dmlType,
			      String categoryName,
			      String variableName1,
			      String variableName2) {
	// Every case looks up the category itself; an unknown name gives null, and the builder then
	// throws NullPointerException. variableName2 is read only by codes 5 and 9, and code 14 is the
	// last one handled.
	switch (dmlType.intValue()) {
	case 0:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		return generateInsertRowSQL(category);
	    }
	case 1:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		return generateInsertRowWithDefaultSQL(category);
	    }
	case 2:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		return generateDeleteRowSQL(category);
	    }
	case 3:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		// An unknown variable name gives null, which the builder dereferences when it reads the
		// name.
		DBVariable variable = findVariableByName(category, variableName1);
		return generateDeleteRowWhereColumnIsSQL(category, variable);
	    }
	case 4:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		return generateSelectColumnSQL(category,variable1);
	    }
	case 5:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		// The first name is the column acted on and the second is the where column; the same order
		// holds for code 9.
		DBVariable variable2 = findVariableByName(category, variableName2);
		return generateSelectColumnWhereColumnIsSQL(category,variable1,variable2);
	    }
	case 6:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		return generateSelectAllSQL(category);
	    }
	case 7:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		return generateSelectAllWhereColumnIsSQL(category,variable1);
	    }
	case 8:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		return generateUpdateColumnSQL(category,variable1);
	    }
	case 9:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		DBVariable variable2 = findVariableByName(category, variableName2);
		return generateUpdateColumnWhereColumnIsSQL(category,variable1,variable2);
	    }
	case 10:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		return generateUpdateAllSQL(category);
	    }
	case 11:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		return generateUpdateAllWhereColumnIsSQL(category,variable1);
	    }
	case 12:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		return generateCountSQL(category);
	    }
	case 13:
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		return generateCountWhereColumnIsSQL(category,variable1);
	    }
	case 14: 
	    {
		DBCategory category = findCategoryByName(_schema, categoryName);
		DBVariable variable1 = findVariableByName(category, variableName1);
		return generateCountWhereColumnIsLessThanSQL(category, variable1);
	    }
	default:
	    throw new DatabaseSystemException("Unimplemented DML Type: " + dmlType.toString());
	}
    }

    public Collection getCategoryNames() {
	// Returns raw category names in schema order, not table names.
	List retVal = new ArrayList(_schema.getDBCategoryList().size());
	Iterator it = _schema.getDBCategoryList().iterator();
	while (it.hasNext()) {
	    DBCategory category = (DBCategory) it.next();
	    retVal.add(category.getName().getValue());
	}
	return retVal;
    }

    public String generateTableName(String categoryName) {
        // The name goes straight to the helper, with no check that the category exists in the
        // schema.
        return _helper.makeTableName(categoryName);
    }

    public String generateQualifiedTableName(String categoryName) {
        return _helper.makeQualifiedTableName(categoryName);
    }

    private Object parseDefaultValue(String value, String dataType) {
        // A null value stays null before the type is read. A null type with a non-null value
        // throws NullPointerException at the first comparison.
        if (value == null) return null;
        if (dataType.equalsIgnoreCase("Boolean")) {
            // Only "1" or "true" (any case) give TRUE; any other text, such as "yes" or "0", gives
            // FALSE rather than an error.
            if (value.equalsIgnoreCase("1")) {
                return Boolean.TRUE;
            }
            if (value.equalsIgnoreCase("true")) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } else if (dataType.equalsIgnoreCase("Integer")) {
            try {
                // Needs whole-number text: "200.0" fails here and is rethrown as
                // DatabaseSystemException with the parse error kept as its cause.
                return new Integer(value);
            } catch (NumberFormatException e) {
                throw new DatabaseSystemException("Caught parse exception when parsing Integer default value!!", e);
            }
        } else if (dataType.equalsIgnoreCase("Float")) {
            try {
                // Accepts decimal text, so "200.0" becomes 200.0f and "20.0" becomes 20.0f.
                return new Float(value);
            } catch (NumberFormatException e) {
                throw new DatabaseSystemException("Caught parse exception when parsing Float default value!!", e);
            }
        } else if (dataType.equalsIgnoreCase("DateTime")) {
            // A new parser is made per call. A parse failure is rethrown as
            // DatabaseSystemException with the original cause.
            ExtendedISO8601DateTimeFormat parser = new ExtendedISO8601DateTimeFormat();
            try {
                return parser.parse(value);
            } catch (ParseException e) {
                throw new DatabaseSystemException("Caught parse exception when parsing DateTime default value!!", e);
            }
        } else {
            // Strings and all other types are returned unchanged.
            return value;
        }
    }

    /**
     * Prints the result of most builders for the first category. It needs that category to have at
     * least three variables, since indices 0, 1 and 2 are used. The "Blah" lookups print null,
     * while the three spellings of the category and variable names print the same object.
     */
    public void test() throws Exception {
	System.out.println(findCategoryByName(_schema, "Blah"));
	System.out.println(findCategoryByName(_schema, "Customer"));
	System.out.println(findCategoryByName(_schema, "CUSTOMER"));
	System.out.println(findCategoryByName(_schema, "customer"));

	System.out.println(findVariableByName((DBCategory) _schema.getDBCategoryList().get(0), "Blah"));
	System.out.println(findVariableByName((DBCategory) _schema.getDBCategoryList().get(0), "TotalPurchases"));
	System.out.println(findVariableByName((DBCategory) _schema.getDBCategoryList().get(0), "TOTALPURCHASES"));
	System.out.println(findVariableByName((DBCategory) _schema.getDBCategoryList().get(0), "totalpurchases"));
	
	System.out.println(generateCreateTableSQL((DBCategory) _schema.getDBCategoryList().get(0)));
	
	System.out.println(generateDropTableSQL((DBCategory) _schema.getDBCategoryList().get(0)));
	
	// Variable index 1 in the inline schema is TotalPurchases, the variable with both a default
	// and an old default.
	System.out.println(generateAddColumnToTableSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                       (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(1),null));
	
	System.out.println(generateDropColumnFromTableSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                          (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(1),null));

	System.out.println(generateAddColumnsToTableSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	System.out.println(generateDropColumnsFromTableSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	System.out.println(generateAlterColumnsForTableSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	// Called directly, so the shrink text is printed whatever the database type is.
	System.out.println(generateShrinkColumnsForTableSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	System.out.println(generateCreateTablesSQL());

	System.out.println(generateDropTablesSQL());

	System.out.println(generateAddColumnsToTablesSQL());

	System.out.println(generateDropColumnsFromTablesSQL());

	System.out.println(generateAlterColumnsForTablesSQL());

	System.out.println(generateInsertRowSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	System.out.println(generateDeleteRowSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	System.out.println(generateDeleteRowWhereColumnIsSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                        (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(0)));

	System.out.println(generateSelectColumnSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                   (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(0)));	

	System.out.println(generateSelectColumnWhereColumnIsSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                                (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(1),
                                                                (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(0)));

	System.out.println(generateUpdateColumnSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                   (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(0)));	

	System.out.println(generateUpdateColumnWhereColumnIsSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                                (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(1),
                                                                (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(0)));

	System.out.println(generateCountSQL((DBCategory) _schema.getDBCategoryList().get(0)));

	System.out.println(generateCountWhereColumnIsSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                         (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(0)));

	// Index 2 in the inline schema is IMEvaluationTime, a DateTime variable.
	System.out.println(generateCountWhereColumnIsLessThanSQL((DBCategory) _schema.getDBCategoryList().get(0),
                                                         (DBVariable) ((DBCategory) _schema.getDBCategoryList().get(0)).getDBVariableList().get(2)));

    }

    public static void main(String args[]) throws Exception {
	// Inline schema with two categories. Customer has a clustered primary key on CustomerID and an
	// index over IMEvaluationTime and CustomerID. Global has no key and no index.
	String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
"<dBSchema xmlns=\"http://www.brirelio.com/2001/LifeTime\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" name=\"dbo\" tablePrefix=\"RetailSample\" >\n" +
"<dBCategory name=\"Customer\" >\n" +
"<dBVariable name=\"CustomerID\" ltScriptType=\"String\" length=\"40\" inRecord=\"true\" nullable=\"false\"/>\n" +
"<dBVariable name=\"TotalPurchases\" ltScriptType=\"Float\" length=\"40\" inRecord=\"false\" nullable=\"true\" defaultValue=\"200.0\" oldDefaultValue=\"100.0\"/>\n" +
"<dBVariable name=\"IMEvaluationTime\" ltScriptType=\"DateTime\" length=\"40\" inRecord=\"false\" nullable=\"true\"/>\n" +
"<dBPrimaryKeyConstraint name=\"CustomerPK\" clustered=\"true\">\n" +
"<dBVariableRef name=\"CustomerID\"/>\n" +
"</dBPrimaryKeyConstraint>\n" +
"<dBIndex name=\"EvaluationTime\">\n" +
"<dBVariableRef name=\"IMEvaluationTime\"/>\n" +
"<dBVariableRef name=\"CustomerID\"/>\n" +
"</dBIndex>\n" +
"</dBCategory>\n" +
"<dBCategory name=\"Global\" >\n" +
"<dBVariable name=\"HighValueThreshold\" ltScriptType=\"Float\" length=\"0\" inRecord=\"false\" nullable=\"true\" defaultValue=\"20.0\" oldDefaultValue=\"10.0\"/>\n" +
"<dBVariable name=\"IMSystemTime\" ltScriptType=\"DateTime\" length=\"0\" inRecord=\"false\" nullable=\"true\" />\n" +
"</dBCategory>\n" +
"</dBSchema>";
	// The XML is parsed to a DOM document first, and the binder then turns that document into the
	// typed schema objects.
	Document document = XMLHelper.parseXML(xml);
	
	LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
	
	DBSchema schema = (DBSchema) binderFactory.fromXML(document);
	
	try {
	    // A failure during the first run is printed, and the second run still goes ahead.
	    SQLGenerator sqlGen = new SQLGenerator(schema);
	    sqlGen.test();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	
	// Set through a static call before the second run, so that run goes out with this database
	// type while using the same schema object.
	SQLGeneratorHelper.setDatabaseType(DatabaseTypes.ORACLE);
	
	try {
	    SQLGenerator sqlGen = new SQLGenerator(schema);
	    sqlGen.test();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	
    }
    
}
