/*
 * Reads one script by recursive descent and returns a ParseResult built from what it reads. The
 * whole text is first tokenized into a list that ends with an END token, so peeking past the end
 * keeps returning END. Parsing then works down from statements to single values, and each step
 * returns the type name of what it read. Names are resolved against the shared Symbols, and each
 * one used is recorded once in the reader's lists, which read() then places in the result. The
 * first error is thrown as a Failure carrying a ParseException with its line and column; read()
 * catches it, so a result holds at most one exception, and its type is then NoType.
 */
package com.brirelio.stubs.parser;

import com.brirelio.apicore.parserjni.ParseException;
import com.brirelio.apicore.parserjni.ParseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
Stand-in for the native expression parser (libExpressionParserJNIImpl): reads one script, either
a single expression or SET statements, each ended by ';', and gives its result type, the known
names it uses and its first error.
<pre>
script     := [ item { ';' item } ] [ ';' ]      one expression, or SET statements
item       := SET name [ '.' member ] '=' expr  |  expr
expr       := and { OR and }          and := not { AND not }      not := NOT not | comparison
comparison := sum [ ( = | <> | < | <= | > | >= ) sum ]
sum        := product { ( + | - ) product }      product := unary { ( * | / ) unary }
unary      := - unary | integer | float | 'string' | "string" | TRUE | FALSE | ( expr )
            | name [ '.' member ] [ '(' [ expr { ',' expr } ] ')' ]
</pre>
Typing: + - * / take numbers and give Float if either side is Float, else Integer; comparisons
give Boolean and take two numbers or two values of one type (only = and <> for Boolean); AND, OR
and NOT take Booleans; an Integer may be assigned to a Float. The built-in functions are typed
by the rules in builtin(); Math functions without a rule take a number and give a Float.
*/
public class ScriptReader
{
	// Error codes; the catalog key of each is "ExpressionParser." + code.
	private static final int UNDEFINED_METHOD = 10801;
	private static final int IF_TYPE_MISMATCH = 15014;
	private static final int BINARY_MISMATCH = 15016;
	private static final int UNARY_MISMATCH = 15019;
	private static final int ASSIGNMENT_MISMATCH = 15021;
	private static final int SYNTAX_ERROR = 15022;
	private static final int LEXICAL_ERROR = 15024;
	private static final int READ_ONLY = 15025;
	private static final int ASSIGNMENT_CONFIGURATION = 15026;
	private static final int UNDEFINED_SYMBOL = 15028;
	private static final int STRING_EXPECTED = 15031;
	private static final int UNDEFINED_STATE = 15032;
	private static final int INTEGER_EXPECTED = 15033;
	private static final int ARGUMENT_COUNT = 15038;
	private static final int LATER_FUNCTION = 15042;
	private static final int BOOLEAN_EXPECTED = 15045;
	private static final int UNIT_EXPECTED = 15049;
	private static final int LITERAL_EXPECTED = 15050;
	private static final int GLOBAL_READ_ONLY = 15052;

	private static final String BOOLEAN = "Boolean";
	private static final String INTEGER = "Integer";
	private static final String FLOAT = "Float";
	private static final String STRING = "String";
	private static final String TIME = "Time";
	private static final String NOTYPE = "NoType";

	private static final String CURRENT_STATES = "LtCurrentStates";

	// Token kinds
	private static final int NAME = 0, INT = 1, REAL = 2, TEXT = 3, OP = 4, LPAREN = 5, RPAREN = 6,
		COMMA = 7, DOT = 8, SEMI = 9, END = 10;

	// Built-in function rules; the bare ones come before ABS, the others are called as Math.Name.
	private static final int BETWEEN = 0, FIND = 1, IF = 2, IS_MEMBER = 3, IS_NULL = 4,
		PATH_CONTAINS = 5, SUBSTR = 6, TIME_ADD = 7, TIME_DIFF = 8, TIME_IN = 9, TIME_PART = 10,
		TO_TIME = 11, VALUE_IN = 12, ABS = 13, TO_INTEGER = 14, MAX_MIN = 15, MOD = 16, POWER = 17,
		RAND = 18, GENERIC = 19;
	private static final Map RULES = new HashMap();

	static
	{
		rule("Between", BETWEEN);
		rule("Find", FIND);
		rule("If", IF);
		rule("IsMember", IS_MEMBER);
		rule("IsNull", IS_NULL);
		rule("PathContains", PATH_CONTAINS);
		rule("Substr", SUBSTR);
		rule("TimeAdd", TIME_ADD);
		rule("TimeDiff", TIME_DIFF);
		rule("TimeIn", TIME_IN);
		rule("TimePart", TIME_PART);
		rule("ToTime", TO_TIME);
		rule("ValueIn", VALUE_IN);
		rule("Abs", ABS);
		rule("Ceiling", TO_INTEGER);
		rule("Floor", TO_INTEGER);
		rule("Round", TO_INTEGER);
		rule("ToInteger", TO_INTEGER);
		rule("Max", MAX_MIN);
		rule("Min", MAX_MIN);
		rule("Mod", MOD);
		rule("Power", POWER);
		rule("Rand", RAND);
	}

	private static void rule(String name, int rule)
	{
		RULES.put(Symbols.key(name), new Integer(rule));
	}

	private static class Token
	{
		int _kind;
		String _text;
		int _line;
		int _offset;
	}

	/** A function argument; a lone name or string is kept as its token until its rule reads it. */
	private static class Argument
	{
		Token _start;
		Token _raw;
		String _type;
	}

	private static class Failure extends RuntimeException
	{
		ParseException _exception;
	}

	private Symbols _symbols;
	private int _scope;
	private String _context;
	private int _functionLimit;

	private List _tokens = new ArrayList();
	private int _next;

	private List _variablesSet = new LinkedList();
	private List _variables = new LinkedList();
	private List _states = new LinkedList();
	private List _functions = new LinkedList();

	/**
	 * @param scope 1 customer, 3 or 4 master or detail record of the customer data source named by
	 *        context, 5 or 6 the same for a global data source (no customer variables or states).
	 * @param functionLimit only the functions before this position may be called.
	 */
	public ScriptReader(Symbols symbols, int scope, String context, int functionLimit)
	{
		_symbols = symbols;
		_scope = scope;
		_context = context;
		_functionLimit = functionLimit;
	}

	public ParseResult read(String script)
	{
		List exceptions = new LinkedList();
		String type;
		try
		{
			tokenize(script);
			type = script();
		}
		catch(Failure f)
		{
			exceptions.add(f._exception);
			type = NOTYPE;
		}
		return new ParseResult(exceptions.isEmpty(), type, _variablesSet, _variables, new LinkedList(),
			_states, new LinkedList(), _functions, new LinkedList(), new LinkedList(), new LinkedList(),
			exceptions);
	}

// -------------------------------------------------------------
//	tokens

	private void tokenize(String s)
	{
		int line = 1;
		int lineStart = 0;
		int i = 0;
		while(i < s.length())
		{
			char c = s.charAt(i);
			int start = i;
			int kind;
			String text = null;
			if(c == '\n')
			{
				line++;
				lineStart = ++i;
				continue;
			}
			if(Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			if(isLetter(c))
			{
				while(i < s.length() && (isLetter(s.charAt(i)) || isDigit(s.charAt(i)) || s.charAt(i) == '_'))
					i++;
				kind = NAME;
			}
			else if(isDigit(c))
			{
				kind = INT;
				while(i < s.length() && isDigit(s.charAt(i)))
					i++;
				if(i + 1 < s.length() && s.charAt(i) == '.' && isDigit(s.charAt(i + 1)))
				{
					kind = REAL;
					for(i++; i < s.length() && isDigit(s.charAt(i)); i++)
						;
				}
			}
			else if(c == '\'' || c == '"')
			{
				// A quote inside the text is written twice.
				StringBuffer b = new StringBuffer();
				for(i++; ; i++)
				{
					if(i >= s.length() || s.charAt(i) == '\n')
						throw failure(line, start - lineStart, LEXICAL_ERROR, "Unterminated string");
					if(s.charAt(i) == c)
					{
						if(i + 1 < s.length() && s.charAt(i + 1) == c)
							i++;
						else
							break;
					}
					b.append(s.charAt(i));
				}
				i++;
				kind = TEXT;
				text = b.toString();
			}
			else if("(),.;".indexOf(c) != -1)
			{
				kind = LPAREN + "(),.;".indexOf(c);
				i++;
			}
			else
			{
				// The longest operator symbol of the designer's list that starts here.
				String op = null;
				for(int k = 0; k < Language.OPERATORS.size(); k++)
				{
					String o = (String)Language.OPERATORS.get(k);
					if(!isLetter(o.charAt(0)) && s.startsWith(o, i) && (op == null || o.length() > op.length()))
						op = o;
				}
				if(op == null)
					throw failure(line, start - lineStart, LEXICAL_ERROR, "Unexpected character '" + c + "'");
				kind = OP;
				i += op.length();
			}
			Token t = new Token();
			t._kind = kind;
			t._text = text != null ? text : s.substring(start, i);
			t._line = line;
			t._offset = start - lineStart;
			_tokens.add(t);
		}
		Token end = new Token();
		end._kind = END;
		end._text = "";
		end._line = line;
		end._offset = i - lineStart;
		_tokens.add(end);
	}

	private static boolean isLetter(char c)
	{
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	private static boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	private Token peek(int ahead)
	{
		return (Token)_tokens.get(Math.min(_next + ahead, _tokens.size() - 1));
	}

	private Token peek()
	{
		return peek(0);
	}

	private Token next()
	{
		Token t = peek();
		if(_next < _tokens.size() - 1)
			_next++;
		return t;
	}

	private Token expect(int kind, String what)
	{
		if(peek()._kind != kind)
			throw failure(peek(), SYNTAX_ERROR, what + " expected before " + describe(peek()));
		return next();
	}

	private boolean isOperator(Token t, String symbol)
	{
		return t._kind == OP && t._text.equals(symbol);
	}

	/** A word operator counts only if the designer's operator list holds it. */
	private boolean isWord(Token t, String word)
	{
		return t._kind == NAME && t._text.equalsIgnoreCase(word) && Language.isWordOperator(word);
	}

	private static String describe(Token t)
	{
		return t._kind == END ? "the end of the script" : "'" + t._text + "'";
	}

	private static Failure failure(int line, int offset, int code, String message)
	{
		Failure f = new Failure();
		f._exception = new ParseException(line, offset, "ExpressionParser." + code, message);
		return f;
	}

	private static Failure failure(Token t, int code, String message)
	{
		return failure(t._line, t._offset, code, message);
	}

// -------------------------------------------------------------
//	statements and expressions

	private String script()
	{
		String type = NOTYPE;
		int items = 0;
		boolean expression = false;
		while(peek()._kind != END)
		{
			if(peek()._kind == SEMI)
			{
				next();
				continue;
			}
			boolean isSet = peek()._kind == NAME && peek()._text.equalsIgnoreCase("SET");
			if(expression || (items > 0 && !isSet))
				throw failure(peek(), SYNTAX_ERROR, "An expression must stand alone, but " + describe(peek()) + " follows");
			if(isSet)
				statement();
			else
			{
				type = expression();
				expression = true;
			}
			items++;
			if(peek()._kind != END)
				expect(SEMI, "';'");
		}
		return type;
	}

	private void statement()
	{
		next();
		Token name = expect(NAME, "A variable name");
		Token member = null;
		if(peek()._kind == DOT)
		{
			next();
			member = expect(NAME, "A member name");
		}
		String target = target(name, member);
		if(!isOperator(peek(), "="))
			throw failure(peek(), SYNTAX_ERROR, "'=' expected before " + describe(peek()));
		next();
		String value = expression();
		if(!value.equals(target) && !(target.equals(FLOAT) && value.equals(INTEGER)))
			throw failure(name, ASSIGNMENT_MISMATCH, value + " can't be assigned to " + name._text + " (" + target + ")");
	}

	/** Checks that the variable (or trend member) may be set and gives its type. */
	private String target(Token name, Token member)
	{
		Symbols.Variable v = variable(name._text);
		if(v == null)
			throw failure(name, UNDEFINED_SYMBOL, "Undefined variable " + name._text);
		if(isCustomerScope() && _symbols._globalVariables.get(Symbols.key(v._name)) == v)
			throw failure(name, GLOBAL_READ_ONLY, "The global variable " + v._name + " is read-only here");
		if(Language.find(Language.PREDEFINED, v._name) != null || v._name.equalsIgnoreCase(_symbols._primaryKey))
			throw failure(name, READ_ONLY, "The variable " + v._name + " is read-only");
		if(member == null)
		{
			if(v._trendType != null)
				throw failure(name, ASSIGNMENT_CONFIGURATION, "The trend variable " + v._name + " is set through its DataPointValue and DataPointDate");
			setVariable(v._name);
			return v._type;
		}
		if(v._trendType != null && member._text.equalsIgnoreCase("DataPointValue"))
		{
			setVariable(v._name + ".DataPointValue");
			return v._trendType;
		}
		if(v._trendType != null && member._text.equalsIgnoreCase("DataPointDate"))
		{
			setVariable(v._name + ".DataPointDate");
			return TIME;
		}
		if(v._trendType != null && Language.find(Language.TREND_PROPERTIES, member._text) != null)
			throw failure(member, READ_ONLY, v._name + "." + member._text + " is read-only");
		throw failure(member, UNDEFINED_SYMBOL, v._name + " has no member " + member._text);
	}

	private String expression()
	{
		String left = and();
		while(isWord(peek(), "OR"))
			left = logical(next(), left, and());
		return left;
	}

	private String and()
	{
		String left = not();
		while(isWord(peek(), "AND"))
			left = logical(next(), left, not());
		return left;
	}

	private String logical(Token op, String left, String right)
	{
		if(!left.equals(BOOLEAN) || !right.equals(BOOLEAN))
			throw failure(op, BINARY_MISMATCH, op._text + " takes Boolean operands, not " + left + " and " + right);
		return BOOLEAN;
	}

	private String not()
	{
		if(!isWord(peek(), "NOT"))
			return comparison();
		Token op = next();
		String type = not();
		if(!type.equals(BOOLEAN))
			throw failure(op, UNARY_MISMATCH, op._text + " takes a Boolean operand, not " + type);
		return BOOLEAN;
	}

	private String comparison()
	{
		String left = sum();
		String[] ops = { "=", "<>", "<", "<=", ">", ">=" };
		for(int i = 0; i < ops.length; i++)
		{
			if(isOperator(peek(), ops[i]))
			{
				Token op = next();
				String right = sum();
				if(!comparable(left, right, i < 2))
					throw failure(op, BINARY_MISMATCH, left + " can't be compared with " + right + " by " + op._text);
				return BOOLEAN;
			}
		}
		return left;
	}

	private static boolean isNumber(String type)
	{
		return type.equals(INTEGER) || type.equals(FLOAT);
	}

	private static boolean comparable(String left, String right, boolean equality)
	{
		if(isNumber(left) && isNumber(right))
			return true;
		return left.equals(right) && (left.equals(STRING) || left.equals(TIME) || (equality && left.equals(BOOLEAN)));
	}

	private static String numberResult(String left, String right)
	{
		return left.equals(FLOAT) || right.equals(FLOAT) ? FLOAT : INTEGER;
	}

	private String sum()
	{
		String left = product();
		while(isOperator(peek(), "+") || isOperator(peek(), "-"))
			left = arithmetic(next(), left, product());
		return left;
	}

	private String product()
	{
		String left = unary();
		while(isOperator(peek(), "*") || isOperator(peek(), "/"))
			left = arithmetic(next(), left, unary());
		return left;
	}

	private String arithmetic(Token op, String left, String right)
	{
		if(!isNumber(left) || !isNumber(right))
			throw failure(op, BINARY_MISMATCH, op._text + " takes numbers, not " + left + " and " + right);
		return numberResult(left, right);
	}

	private String unary()
	{
		if(!isOperator(peek(), "-"))
			return primary();
		Token op = next();
		String type = unary();
		if(!isNumber(type))
			throw failure(op, UNARY_MISMATCH, "- takes a number, not " + type);
		return type;
	}

	private String primary()
	{
		Token t = next();
		switch(t._kind)
		{
			case INT:
				return INTEGER;
			case REAL:
				return FLOAT;
			case TEXT:
				return STRING;
			case LPAREN:
				String type = expression();
				expect(RPAREN, "')'");
				return type;
			case NAME:
				if(peek()._kind == DOT)
				{
					next();
					Token member = expect(NAME, "A member name");
					if(peek()._kind == LPAREN)
						return call(t, member);
					return member(t, member);
				}
				if(peek()._kind == LPAREN)
					return call(t, null);
				return name(t);
		}
		throw failure(t, SYNTAX_ERROR, "A value expected before " + describe(t));
	}

// -------------------------------------------------------------
//	names

	private boolean isCustomerScope()
	{
		return _scope != 2 && _scope != 5 && _scope != 6;
	}

	/** The customer (not in a global scope) or global variable of that name, or null. */
	private Symbols.Variable variable(String name)
	{
		Symbols.Variable v = null;
		if(isCustomerScope())
			v = (Symbols.Variable)_symbols._customerVariables.get(Symbols.key(name));
		if(v == null)
			v = (Symbols.Variable)_symbols._globalVariables.get(Symbols.key(name));
		return v;
	}

	private String state(String name)
	{
		return isCustomerScope() ? (String)_symbols._states.get(Symbols.key(name)) : null;
	}

	private String name(Token t)
	{
		if(t._text.equalsIgnoreCase("TRUE") || t._text.equalsIgnoreCase("FALSE"))
			return BOOLEAN;
		if(t._text.equalsIgnoreCase("SET") || Language.isWordOperator(t._text))
			throw failure(t, SYNTAX_ERROR, "Unexpected " + describe(t));
		if(t._text.equalsIgnoreCase(CURRENT_STATES) && isCustomerScope())
		{
			use(_variables, CURRENT_STATES);
			return STRING;
		}
		Symbols.Variable v = variable(t._text);
		if(v == null)
			throw failure(t, UNDEFINED_SYMBOL, "Undefined symbol " + t._text + (state(t._text) != null ? " (a state is tested with IsMember)" : ""));
		use(_variables, v._name);
		return v._type;
	}

	/** A field of the data source the script loads from, or a trend property. */
	private String member(Token t, Token member)
	{
		Symbols.DataSource ds = _scope >= 3 && _scope <= 6 && t._text.equalsIgnoreCase(_context)
			? (Symbols.DataSource)_symbols._dataSources.get(Symbols.key(t._text)) : null;
		if(ds != null)
		{
			Symbols.Variable f = (Symbols.Variable)ds._masterFields.get(Symbols.key(member._text));
			if(f == null && (_scope == 4 || _scope == 6))
				f = (Symbols.Variable)ds._detailFields.get(Symbols.key(member._text));
			if(f == null)
				throw failure(member, UNDEFINED_SYMBOL, ds._name + " has no field " + member._text);
			use(_variables, ds._name + "." + f._name);
			return f._type;
		}
		Symbols.Variable v = variable(t._text);
		if(v != null && v._trendType != null)
		{
			String property = Language.find(Language.TREND_PROPERTIES, member._text);
			if(member._text.equalsIgnoreCase("DataPointValue") || member._text.equalsIgnoreCase("DataPointDate"))
				property = member._text;
			if(property != null && !isTrendMethod(property))
			{
				use(_variables, v._name + "." + property);
				if(property.equalsIgnoreCase("DataPointValue"))
					return v._trendType;
				return property.equalsIgnoreCase("DataPointDate") ? TIME : FLOAT;
			}
		}
		throw failure(t, UNDEFINED_SYMBOL, "Undefined symbol " + t._text + "." + member._text);
	}

	private static boolean isTrendMethod(String name)
	{
		return name.equalsIgnoreCase("Mode") || name.equalsIgnoreCase("Slope");
	}

	private void use(List names, String name)
	{
		if(!names.contains(name))
			names.add(name);
	}

	private void setVariable(String name)
	{
		use(_variablesSet, name);
		use(_variables, name);
	}

// -------------------------------------------------------------
//	calls

	private List arguments()
	{
		expect(LPAREN, "'('");
		List arguments = new ArrayList();
		if(peek()._kind == RPAREN)
		{
			next();
			return arguments;
		}
		while(true)
		{
			Argument a = new Argument();
			a._start = peek();
			int after = peek(1)._kind;
			if((peek()._kind == NAME || peek()._kind == TEXT) && (after == COMMA || after == RPAREN))
			{
				a._raw = next();
				if(a._raw._kind == TEXT)
					a._type = STRING;
			}
			else
				a._type = expression();
			arguments.add(a);
			if(peek()._kind != COMMA)
				break;
			next();
		}
		expect(RPAREN, "')' or ','");
		return arguments;
	}

	private String call(Token t, Token member)
	{
		List args = arguments();
		if(member == null)
		{
			String builtin = Language.find(Language.FUNCTIONS, t._text);
			Integer rule = (Integer)RULES.get(Symbols.key(t._text));
			if(builtin != null && rule != null && rule.intValue() < ABS)
				return builtin(rule.intValue(), builtin, t, args);
			int position = _symbols.functionPosition(t._text);
			if(position != -1)
			{
				Symbols.Function f = (Symbols.Function)_symbols._functions.get(position);
				count(f._name, t, args, 0, 0);
				if(position >= _functionLimit)
					throw failure(t, LATER_FUNCTION, "The function " + f._name + " comes later and can't be called here");
				use(_functions, f._name);
				return f._type;
			}
			throw failure(t, UNDEFINED_METHOD, "Undefined function " + t._text);
		}
		if(t._text.equalsIgnoreCase("Math"))
		{
			String builtin = Language.find(Language.FUNCTIONS, member._text);
			Integer rule = (Integer)RULES.get(Symbols.key(member._text));
			if(builtin != null && (rule == null || rule.intValue() >= ABS))
				return builtin(rule == null ? GENERIC : rule.intValue(), "Math." + builtin, member, args);
		}
		Symbols.Variable v = variable(t._text);
		String method = Language.find(Language.TREND_PROPERTIES, member._text);
		if(v != null && v._trendType != null && method != null && isTrendMethod(method))
		{
			// Mode(number) and Slope(number, divisor)
			String name = v._name + "." + method;
			count(name, member, args, method.equalsIgnoreCase("Mode") ? 1 : 2, method.equalsIgnoreCase("Mode") ? 1 : 2);
			for(int i = 0; i < args.size(); i++)
				need(name, args, i, INTEGER, INTEGER_EXPECTED);
			use(_functions, name);
			return FLOAT;
		}
		throw failure(member, UNDEFINED_METHOD, "Undefined function " + t._text + "." + member._text);
	}

	private String builtin(int rule, String name, Token at, List args)
	{
		switch(rule)
		{
			case BETWEEN:
			case VALUE_IN:
				// Between(value, low, high), ValueIn(value, v1, v2, ...)
				count(name, at, args, rule == BETWEEN ? 3 : 2, rule == BETWEEN ? 3 : Integer.MAX_VALUE);
				String value = type(arg(args, 0));
				for(int i = 1; i < args.size(); i++)
				{
					if(!comparable(value, type(arg(args, i)), rule == VALUE_IN))
						throw failure(arg(args, i)._start, BINARY_MISMATCH, name + " can't compare " + value + " with " + type(arg(args, i)));
				}
				return BOOLEAN;
			case FIND:
				// Find(text, part) gives the part's position
				count(name, at, args, 2, 2);
				need(name, args, 0, STRING, STRING_EXPECTED);
				need(name, args, 1, STRING, STRING_EXPECTED);
				return INTEGER;
			case IF:
				// If(condition, value[, other value])
				count(name, at, args, 2, 3);
				need(name, args, 0, BOOLEAN, BOOLEAN_EXPECTED);
				String then = type(arg(args, 1));
				if(args.size() == 2)
					return then;
				String otherwise = type(arg(args, 2));
				if(isNumber(then) && isNumber(otherwise))
					return numberResult(then, otherwise);
				if(!then.equals(otherwise))
					throw failure(arg(args, 2)._start, IF_TYPE_MISMATCH, name + " gives either " + then + " or " + otherwise);
				return then;
			case IS_MEMBER:
				// IsMember(state)
				count(name, at, args, 1, 1);
				state(name, args, 0);
				return BOOLEAN;
			case IS_NULL:
				count(name, at, args, 1, 1);
				type(arg(args, 0));
				return BOOLEAN;
			case PATH_CONTAINS:
				// PathContains("path")
				count(name, at, args, 1, 1);
				if(arg(args, 0)._raw == null || arg(args, 0)._raw._kind != TEXT)
					throw failure(arg(args, 0)._start, LITERAL_EXPECTED, name + " takes a quoted path");
				return BOOLEAN;
			case SUBSTR:
				// Substr(text, offset[, length])
				count(name, at, args, 2, 3);
				need(name, args, 0, STRING, STRING_EXPECTED);
				for(int i = 1; i < args.size(); i++)
					need(name, args, i, INTEGER, INTEGER_EXPECTED);
				return STRING;
			case TIME_ADD:
				// TimeAdd(unit, count, time)
				count(name, at, args, 3, 3);
				unit(name, args, 0);
				need(name, args, 1, INTEGER, INTEGER_EXPECTED);
				need(name, args, 2, TIME, BINARY_MISMATCH);
				return TIME;
			case TIME_DIFF:
				// TimeDiff(unit, time, time)
				count(name, at, args, 3, 3);
				unit(name, args, 0);
				need(name, args, 1, TIME, BINARY_MISMATCH);
				need(name, args, 2, TIME, BINARY_MISMATCH);
				return INTEGER;
			case TIME_IN:
				// TimeIn(state, unit)
				count(name, at, args, 2, 2);
				state(name, args, 0);
				unit(name, args, 1);
				return INTEGER;
			case TIME_PART:
				// TimePart(unit, time)
				count(name, at, args, 2, 2);
				unit(name, args, 0);
				need(name, args, 1, TIME, BINARY_MISMATCH);
				return INTEGER;
			case TO_TIME:
				count(name, at, args, 1, 1);
				need(name, args, 0, STRING, STRING_EXPECTED);
				return TIME;
			case ABS:
				count(name, at, args, 1, 1);
				return number(name, args, 0);
			case TO_INTEGER:
				count(name, at, args, 1, 1);
				number(name, args, 0);
				return INTEGER;
			case MAX_MIN:
				count(name, at, args, 2, 2);
				return numberResult(number(name, args, 0), number(name, args, 1));
			case MOD:
				count(name, at, args, 2, 2);
				need(name, args, 0, INTEGER, INTEGER_EXPECTED);
				need(name, args, 1, INTEGER, INTEGER_EXPECTED);
				return INTEGER;
			case POWER:
				count(name, at, args, 2, 2);
				number(name, args, 0);
				number(name, args, 1);
				return FLOAT;
			case RAND:
				count(name, at, args, 0, 0);
				return FLOAT;
			default:
				count(name, at, args, 1, 1);
				number(name, args, 0);
				return FLOAT;
		}
	}

	private static Argument arg(List args, int i)
	{
		return (Argument)args.get(i);
	}

	/** The argument's type; a lone name is read as a value now. */
	private String type(Argument a)
	{
		if(a._type == null)
			a._type = name(a._raw);
		return a._type;
	}

	private void count(String name, Token at, List args, int min, int max)
	{
		if(args.size() < min || args.size() > max)
		{
			String expected = min == max ? "" + min : max == Integer.MAX_VALUE ? "at least " + min : min + " or " + max;
			throw failure(at, ARGUMENT_COUNT, name + " takes " + expected + " arguments, not " + args.size());
		}
	}

	private void need(String name, List args, int i, String type, int code)
	{
		String actual = type(arg(args, i));
		if(!actual.equals(type))
			throw failure(arg(args, i)._start, code, "Argument " + (i + 1) + " of " + name + " must be " + type + ", not " + actual);
	}

	private String number(String name, List args, int i)
	{
		String actual = type(arg(args, i));
		if(!isNumber(actual))
			throw failure(arg(args, i)._start, BINARY_MISMATCH, "Argument " + (i + 1) + " of " + name + " must be a number, not " + actual);
		return actual;
	}

	private void state(String name, List args, int i)
	{
		Token t = arg(args, i)._raw;
		String state = t != null && t._kind == NAME ? state(t._text) : null;
		if(state == null)
			throw failure(arg(args, i)._start, UNDEFINED_STATE, "Argument " + (i + 1) + " of " + name + " must name a state");
		use(_states, state);
	}

	private void unit(String name, List args, int i)
	{
		Token t = arg(args, i)._raw;
		if(t == null || t._kind != NAME || Language.find(Language.UNITS, t._text) == null)
			throw failure(arg(args, i)._start, UNIT_EXPECTED, "Argument " + (i + 1) + " of " + name + " must be one of the units " + Language.UNITS);
	}
}
