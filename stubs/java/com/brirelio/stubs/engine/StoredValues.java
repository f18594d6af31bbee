package com.brirelio.stubs.engine;

import com.brirelio.apicore.enginejni.LtScriptCompilationEngineException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
Part of the stand-in for the native engine (see EngineStandIn): the value of an LtScript
expression (a segment's criteria, a query's output expression) over a customer's variables as
they are stored, read from the customer's row and the application's Global row.
<pre>
expr := and { OR and }     and := not { AND not }     not := NOT not | comparison
comparison := sum [ ( = | &lt;&gt; | &lt; | &lt;= | &gt; | &gt;= ) sum ]
sum := product { ( + | - ) product }     product := unary { ( * | / ) unary }
unary := - unary | integer | decimal | 'text' | "text" | TRUE | FALSE | ( expr ) | variable
       | IsMember ( state )
</pre>
A script may end with ';'. A customer is a member of a state when its stored LtBehaviorPath
names the state.
Numbers of two integer types give an integer, else a decimal; a comparison with a null
(unset) value is false. What this reading can't work out from stored values alone (
functions other than IsMember, members, values of another kind) is reported as an LtScriptCompilationEngineException.
*/
class StoredValues
{
	private static final Pattern TOKEN = Pattern.compile(
		"\\s*(?:(\\d+(?:\\.\\d+)?)|'([^']*)'|\"([^\"]*)\"|([A-Za-z_]\\w*)|(<=|>=|<>|[-+*/=<>(),.;]))");

	private final String _script;
	private final Map _variables;
	private final List _tokens = new ArrayList();
	private int _next;

	/**
	 * @param variables the stored values, keyed by upper-case variable name
	 */
	static Object evaluate(String script, Map variables)
		throws LtScriptCompilationEngineException
	{
		return new StoredValues(script, variables).script();
	}

	private StoredValues(String script, Map variables)
	{
		_script = script;
		_variables = variables;
	}

	private Object script()
		throws LtScriptCompilationEngineException
	{
		Matcher m = TOKEN.matcher(_script);
		int at = 0;
		while(m.find(at) && m.start() == at)
		{
			_tokens.add(m.toMatchResult());
			at = m.end();
		}
		if(_script.substring(at).trim().length() > 0)
			throw fault("cannot read " + _script.substring(at).trim());
		Object value = or();
		accept(";");
		if(_next < _tokens.size())
			throw fault("unexpected " + text(_next));
		return value;
	}

	private Object or()
		throws LtScriptCompilationEngineException
	{
		Object value = and();
		while(accept("OR"))
			value = Boolean.valueOf(truth(value) | truth(and()));
		return value;
	}

	private Object and()
		throws LtScriptCompilationEngineException
	{
		Object value = not();
		while(accept("AND"))
			value = Boolean.valueOf(truth(value) & truth(not()));
		return value;
	}

	private Object not()
		throws LtScriptCompilationEngineException
	{
		if(accept("NOT"))
			return Boolean.valueOf(!truth(not()));
		return comparison();
	}

	private Object comparison()
		throws LtScriptCompilationEngineException
	{
		Object left = sum();
		String[] ops = { "<=", ">=", "<>", "=", "<", ">" };
		for(int i = 0; i < ops.length; i++)
		{
			if(accept(ops[i]))
				return Boolean.valueOf(compare(left, ops[i], sum()));
		}
		return left;
	}

	private Object sum()
		throws LtScriptCompilationEngineException
	{
		Object value = product();
		for(;;)
		{
			if(accept("+"))
				value = arithmetic(value, '+', product());
			else if(accept("-"))
				value = arithmetic(value, '-', product());
			else
				return value;
		}
	}

	private Object product()
		throws LtScriptCompilationEngineException
	{
		Object value = unary();
		for(;;)
		{
			if(accept("*"))
				value = arithmetic(value, '*', unary());
			else if(accept("/"))
				value = arithmetic(value, '/', unary());
			else
				return value;
		}
	}

	private Object unary()
		throws LtScriptCompilationEngineException
	{
		if(accept("-"))
			return arithmetic(Long.valueOf(0), '-', unary());
		if(accept("("))
		{
			Object value = or();
			if(!accept(")"))
				throw fault("')' expected");
			return value;
		}
		if(_next >= _tokens.size())
			throw fault("the expression ends too early");
		MatchResult t = (MatchResult)_tokens.get(_next++);
		if(t.group(1) != null)
			return t.group(1).indexOf('.') < 0 ? (Object)Long.valueOf(t.group(1)) : (Object)Double.valueOf(t.group(1));
		if(t.group(2) != null || t.group(3) != null)
			return t.group(2) != null ? t.group(2) : t.group(3);
		String name = t.group(4);
		if(name == null)
			throw fault("unexpected " + t.group(5));
		if(name.equalsIgnoreCase("TRUE") || name.equalsIgnoreCase("FALSE"))
			return Boolean.valueOf(name);
		if(name.equalsIgnoreCase("IsMember") && accept("("))
		{
			String state = _next < _tokens.size() ? ((MatchResult)_tokens.get(_next++)).group(4) : null;
			if(state == null || !accept(")"))
				throw fault("IsMember(state) expected");
			Object path = _variables.get("LTBEHAVIORPATH");
			return Boolean.valueOf(path != null
				&& Pattern.compile("\\b" + Pattern.quote(state) + "\\b", Pattern.CASE_INSENSITIVE).matcher(path.toString()).find());
		}
		if(_next < _tokens.size() && (text(_next).equals("(") || text(_next).equals(".")))
			throw fault(name + text(_next) + " is not read from stored values");
		if(!_variables.containsKey(name.toUpperCase()))
			throw fault(name + " is not a stored variable");
		Object value = _variables.get(name.toUpperCase());
		if(value != null && !(value instanceof Number || value instanceof String || value instanceof Boolean || value instanceof Date))
			throw fault(name + " is not read from stored values");
		return value;
	}

	private boolean compare(Object left, String op, Object right)
		throws LtScriptCompilationEngineException
	{
		if(left == null || right == null)
			return false;
		int c;
		if(left instanceof Number && right instanceof Number)
			c = Double.compare(((Number)left).doubleValue(), ((Number)right).doubleValue());
		else if(left instanceof Boolean && right instanceof Boolean && (op.equals("=") || op.equals("<>")))
			c = left.equals(right) ? 0 : 1;
		else if(left instanceof String && right instanceof String || left instanceof Date && right instanceof Date)
			c = ((Comparable)left).compareTo(right);
		else
			throw fault("values of different kinds are compared");
		return op.equals("=") ? c == 0 : op.equals("<>") ? c != 0 : op.equals("<") ? c < 0
			: op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
	}

	private Object arithmetic(Object left, char op, Object right)
		throws LtScriptCompilationEngineException
	{
		if(left == null || right == null)
			return null;
		if(!(left instanceof Number && right instanceof Number))
			throw fault("arithmetic on a value that is not a number");
		if(integral(left) && integral(right))
		{
			long a = ((Number)left).longValue();
			long b = ((Number)right).longValue();
			if(op == '/' && b == 0)
				throw fault("division by zero");
			return Long.valueOf(op == '+' ? a + b : op == '-' ? a - b : op == '*' ? a * b : a / b);
		}
		double a = ((Number)left).doubleValue();
		double b = ((Number)right).doubleValue();
		return Double.valueOf(op == '+' ? a + b : op == '-' ? a - b : op == '*' ? a * b : a / b);
	}

	private static boolean integral(Object n)
	{
		return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
	}

	/** A null (unset) value counts as false. */
	private boolean truth(Object value)
		throws LtScriptCompilationEngineException
	{
		if(value != null && !(value instanceof Boolean))
			throw fault("a Boolean value is expected");
		return Boolean.TRUE.equals(value);
	}

	private boolean accept(String text)
	{
		if(_next < _tokens.size() && text(_next).equalsIgnoreCase(text))
		{
			MatchResult t = (MatchResult)_tokens.get(_next);
			if(t.group(2) == null && t.group(3) == null)
			{
				_next++;
				return true;
			}
		}
		return false;
	}

	private String text(int index)
	{
		MatchResult t = (MatchResult)_tokens.get(index);
		for(int g = 1; g <= 5; g++)
		{
			if(t.group(g) != null)
				return t.group(g);
		}
		return "";
	}

	private LtScriptCompilationEngineException fault(String reason)
	{
		return new LtScriptCompilationEngineException(_script, "The engine stand-in cannot evaluate it: " + reason + ".");
	}
}
