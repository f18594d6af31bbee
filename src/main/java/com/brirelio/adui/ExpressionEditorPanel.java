/*
 * Swing panel that stacks an ExpressionBuilderPanel above a cue-card area in a vertical BoxLayout,
 * inside an owner dialog. init fills the builder's combos from the application's data model and
 * behavior map, then overrides the builder's callbacks. Picking a function opens a matching
 * cue-card panel through showCueCard, which repacks the dialog; hideCueCard undoes this. Text
 * chosen in the builder goes to the active cue card while one is shown, and otherwise into the
 * selected cell of a table set with setInsertComponent. The fields activeFuncName, activeCueCard
 * and cuecardShown track the cue card, while expressionComp and expressionTable track the current
 * insertion target.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adc.map.BehaviorMap;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class ExpressionEditorPanel extends JPanel
{
	/**
	 * Inside the anonymous builder subclass, "this" is the builder, so cue cards are handed this
	 * reference to reach the editor panel instead.
	 */
	ExpressionEditorPanel myself = this;
	private Dialog owner;
	private ExpressionBuilderPanel expBuilderPanel;

	//for optional panel
	private boolean optional = false;

	/**
	 * Holds the cue card below the builder; showCueCard empties it before adding, so a new card
	 * replaces the old one.
	 */
	JPanel cuecardPanel = new JPanel();
	/**
	 * Set by handleLtFunction for every name it gets, even names that open no card such as "Rand",
	 * and cleared only by hideCueCard. isCuecardActive and setEnabled test it for null.
	 */
	String activeFuncName;
	CueCardPanel activeCueCard;
	/**
	 * Kept apart from activeFuncName: it is true only between showCueCard and hideCueCard, and
	 * handleBoFunction uses it to choose between opening a trend card and inserting into the open
	 * one.
	 */
	boolean cuecardShown = false;
	//insertion to tables
	private Component expressionComp;
	/**
	 * Non-null only after setInsertComponent and reset to null by resetExpression; insertToTable
	 * and handleInsert do nothing with a table while it is null.
	 */
	JTable expressionTable;


	public ExpressionEditorPanel(Dialog owner, Application app,
								  String title, String[] disabled )
	{
		init(owner,app,title,disabled);
	}

	public ExpressionEditorPanel(Dialog owner, Application app,
								  String title, String[] disabled,
								  boolean optional)
	{
		// Must be set before init, because init passes it to the ExpressionBuilderPanel
		// constructor and the builder is built only once.
		this.optional = optional;
		init(owner,app,title,disabled);
	}

	public ExpressionEditorPanel(Dialog owner, Application app,
								  String title, String[] disabled , String expression)
	{
		// init has to run first, since setExpression writes into the builder that init creates.
		init(owner,app,title,disabled);
		setExpression( expression );
	}

	public ExpressionEditorPanel(Dialog owner, Application app,
								  String title, String[] disabled, TableModel multiSource )
	{
		init(owner,app,title,disabled);
	}

	public DefaultTableModel getOptionalTableModel()
	{
		// Delegates to the builder, which init always creates, so this is usable right after
		// construction.
		return this.expBuilderPanel.getTableModel();
	}
	public void setOptionalTableModel( DefaultTableModel tableModel )
	{
		this.expBuilderPanel.setTableModel( tableModel );
	}

	public void showCueCard( JPanel cuecard )
	{
		// A TrendVarDefinitionPanel card keeps insertion in the builder; every other card turns on
		// insertion to another target so picked text can reach the card.
		if ( cuecard instanceof TrendVarDefinitionPanel )
		  this.expBuilderPanel.setInsertToOther( false );
		else
		  this.expBuilderPanel.setInsertToOther( true );
		// The function combo is switched off while a card is open so a second function cannot be
		// started over it; hideCueCard turns it back on.
		this.expBuilderPanel.setFunctionEnabled( false );
		if ( this.cuecardPanel.getComponentCount() >= 1)
		{
			this.cuecardPanel.removeAll();
		}
		this.cuecardPanel.add( cuecard );
		// Packing resizes the owner dialog to fit the added card.
		this.owner.pack();
		cuecardShown = true;
	}
	public void hideCueCard()
	{
		// Does nothing when no card is shown, so calling it twice is harmless.
		if ( this.cuecardPanel.getComponentCount() >= 1)
		{
			JPanel cuecard = (JPanel) this.cuecardPanel.getComponent( 0 );
			// Insertion is routed back to the builder only when the target is a text component;
			// with a table target it is left routed elsewhere.
			if ( this.expressionComp instanceof JTextComponent)
				this.expBuilderPanel.setInsertToOther( false );

			this.expBuilderPanel.setFunctionEnabled( true );
			this.cuecardPanel.remove( 0 );
			this.owner.pack();
			this.activeFuncName = null;
			// The state combo is disabled again here because the IsMember card enables it when
			// opened. activeCueCard is kept, and handleInsert ignores it once cuecardShown is
			// false.
			setStateEnabled( false );
			cuecardShown = false;
		}
	}

	public String getExpression()
	{
		String expression = this.expBuilderPanel.getExpression();
		// Appends a semicolon through ADUIUtil.addSemicolon; setExpression strips one on the way
		// in, so the builder itself holds the text without it.
		return ADUIUtil.addSemicolon(expression);
	}
	//optionally puts or does not put the semicolon at the end of the string
	public String getExpression(boolean semicolon)
	{
		// With semicolon false the builder's text is returned exactly as held, without passing
		// through ADUIUtil.
		if (semicolon)
			return getExpression();
		String expression = this.expBuilderPanel.getExpression();
		return expression;
	}
	public JTable getExpressionTable()
	{
		return this.expressionTable;
	}
	public void setInsertToOther( boolean enabled )
	{
		this.expBuilderPanel.setInsertToOther( enabled );
	}
	public void setInsertToTable( boolean enabled)
	{
		this.expBuilderPanel.setInsertToTable(enabled);
	}
	public void setExpression( String expression )
	{
		expression = ADUIUtil.removeSemicolon(expression);
		this.expBuilderPanel.setExpression( expression );
	}
	public void setInsertComponent( JTable comp )
	{
		// The table becomes the target for insertToTable and getExpressionComponent. A JTable is
		// not a JTextComponent, so copy, cut and paste do nothing while it is the target.
		this.expBuilderPanel.setInsertComponent(comp);
		this.expressionTable = comp;
		this.expressionComp = comp;
	}
	public void resetExpression()
	{
		this.expBuilderPanel.resetExpression();
		this.expressionTable = null;
		// Points the target back to the builder's own expression field, the same target init sets.
		this.expressionComp = this.expBuilderPanel.expression;
	}
	public Component getExpressionComponent()
	{
		return this.expressionComp;
	}
	/**
	 * Copy, cut and paste hand on to the current insert target when it is a text component.
	 */
	public void copy()
	{
		if ( getExpressionComponent() instanceof JTextComponent)
			((JTextComponent) getExpressionComponent()).copy();
	}
	public void cut()
	{
		if ( getExpressionComponent() instanceof JTextComponent)
			((JTextComponent) getExpressionComponent()).cut();
	}
	public void paste()
	{
		if ( getExpressionComponent() instanceof JTextComponent)
			((JTextComponent) getExpressionComponent()).paste();
	}
	public void setFieldCombo( Vector vect )
	{
		this.expBuilderPanel.setFieldCombo( vect );
	}
	public void setCustomerVariableEnabled( boolean enabled )
	{
		this.expBuilderPanel.setCustomerVariableEnabled(enabled);
	}
	public void setStateEnabled( boolean enabled )
	{
		this.expBuilderPanel.setStateEnabled(enabled);
	}
	public void setApplicationFunctionEnabled( boolean enabled)
	{
		this.expBuilderPanel.setApplicationFunctionEnabled(enabled);
	}
	public void setEnabled( boolean enabled )
	{
		// Enabling the builder would turn the function combo back on, so it is switched off again
		// while a function is active, matching the state showCueCard leaves.
		this.expBuilderPanel.setEnabled( enabled );
		if (this.activeFuncName != null)
			this.expBuilderPanel.setFunctionEnabled( false );

	}
	public JButton getHelpButton()
	{
		// handleOK, handleCancel and handleHelp are empty in this panel's builder subclass, so any
		// action for these buttons must be attached by the caller through these getters.
		JButton helpButton = this.expBuilderPanel.helpButton;
		return helpButton;
	}
	public JButton getOkButton()
	{
		JButton okButton = this.expBuilderPanel.okButton;
		return okButton;
	}
	public JButton getCancelButton()
	{
		JButton cancelButton = this.expBuilderPanel.cancelButton;
		return cancelButton;
	}
	public void setDataSourceName( String name )
	{
		// Written straight into the builder's field, with no check on the value.
		this.expBuilderPanel.dataSourceName = name;
	}
	public boolean isCuecardActive()
	{
		// True from the moment a function name is picked until hideCueCard, including for names
		// that opened no card.
		if ( this.activeFuncName == null)
			return false;
		else
			return true;
	}

	private void init(Dialog owner, Application app,
								  String title, String[] disabled )
	{
		// Stored before the builder is made because showCueCard and hideCueCard call owner.pack().
		this.owner = owner;

		this.setBorder( new EmptyBorder(3,3,3,3));
		// The anonymous subclass supplies the builder's callbacks; they read and write this
		// panel's cue-card fields directly.
		this.expBuilderPanel = new ExpressionBuilderPanel( this.optional )
		{
			public void handleOK()
			{

			}
			public void handleCancel()
			{

			}
			public void handleHelp()
			{

			}
			public void handleLtFunction( String funcName )
			{
				// Unknown names still set activeFuncName but match no branch, so no card opens.
				activeFuncName = funcName;

				if (funcName.equals( "Between"))
				{
				  activeCueCard = new LtBetweenPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "If"))
				{
				  activeCueCard = new LtIfPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "IsMember"))
				{
				  activeCueCard = new LtIsMemberPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				  // IsMember needs the state combo, which is otherwise disabled by hideCueCard or
				  // the "state" entry in disabled.
				  ExpressionEditorPanel.this.setStateEnabled( true );
				}
				else if (funcName.equals( "IsNull"))
				{
				  activeCueCard = new LtIsNullPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "PathContains"))
				{
				  activeCueCard = new LtPathContainsPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "TimeAdd"))
				{
				  activeCueCard = new LtTimeAddPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "TimeDiff"))
				{
				  activeCueCard = new LtTimeDiffPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "TimeIn"))
				{
				  activeCueCard = new LtTimeInPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "TimePart"))
				{
				  activeCueCard = new LtTimePartPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "ValueIn"))
				{
				  activeCueCard = new LtValueInPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Mod"))
				{
				  activeCueCard = new LtModPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				//function from Java Math
				else if (funcName.equals( "Abs"))
				{
				  activeCueCard = new LtAbsPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Acos"))
				{
				  activeCueCard = new LtAcosPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Asin"))
				{
				  activeCueCard = new LtAsinPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Atan"))
				{
				  activeCueCard = new LtAtanPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Ceiling"))
				{
				  activeCueCard = new LtCeilingPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Cos"))
				{
				  activeCueCard = new LtCosPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Cosh"))
				{
				  activeCueCard = new LtCoshPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Exp"))
				{
				  activeCueCard = new LtExpPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Find"))
				{
				  activeCueCard = new LtFindPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Floor"))
				{
				  activeCueCard = new LtFloorPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Ln"))
				{
				  activeCueCard = new LtLnPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Log"))
				{
				  activeCueCard = new LtLogPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Max"))
				{
				  activeCueCard = new LtMaxPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Min"))
				{
				  activeCueCard = new LtMinPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Power"))
				{
				  activeCueCard = new LtPowerPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Rand"))
				{
				  // Rand takes no arguments, so no card opens and the call text is inserted at
				  // once, e.g. funcName "Rand" inserts "Math.Rand()". activeFuncName stays "Rand"
				  // until hideCueCard runs.
				  insertText("Math." + funcName + "()" );
				}
				else if (funcName.equals( "Round"))
				{
				  activeCueCard = new LtRoundPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Sin"))
				{
				  activeCueCard = new LtSinPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Sinh"))
				{
				  activeCueCard = new LtSinhPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Sqrt"))
				{
				  activeCueCard = new LtSqrtPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}

				else if (funcName.equals( "Substr"))
				{
				  activeCueCard = new LtSubstrPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Tan"))
				{
				  activeCueCard = new LtTanPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "Tanh"))
				{
				  activeCueCard = new LtTanhPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				//types conversions
				else if (funcName.equals( "ToInteger"))
				{
				  activeCueCard = new LtToIntegerPanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}
				else if (funcName.equals( "ToTime"))
				{
				  activeCueCard = new LtToTimePanel( owner, cuecardPanel, myself );
				  showCueCard( activeCueCard );
				}



			}
			public void handleBoFunction( String funcName)
			{
				activeFuncName = funcName;
				// With no card shown, a name ending ".Mode" or ".Slope" opens the matching trend
				// card; any other name only updates activeFuncName.
				if (!cuecardShown)
				{
					if (funcName.endsWith( ".Mode"))
					{
					  activeCueCard = new TrendModePanel( owner, cuecardPanel, myself, funcName );
					  showCueCard( activeCueCard );
					}
					else if (funcName.endsWith( ".Slope"))
					{
					  activeCueCard = new TrendSlopePanel( owner, cuecardPanel, myself, funcName );
					  showCueCard( activeCueCard );
					}
				}
				else
				{
					// A card can be shown through showCueCard from outside without being stored in
					// activeCueCard; in that case the bare name goes to the table target instead.
					if ( activeCueCard != null )
					{
						if (funcName.endsWith( ".Mode"))
						{
						  // Mode calls get a default argument, e.g. "T.Mode" inserts "T.Mode(1)";
						  // Slope calls get two, so "T.Slope" inserts "T.Slope(1,1)".
						  activeCueCard.insertText( funcName + "(1)" );
						}
						else if (funcName.endsWith( ".Slope"))
						{
						  activeCueCard.insertText( funcName + "(1,1)" );
						}
					}
					else
					{
						if (funcName.endsWith( ".Mode"))
						{
							ExpressionEditorPanel.this.insertToTable( funcName );
						}
						else if (funcName.endsWith(".Slope"))
						{
							ExpressionEditorPanel.this.insertToTable( funcName );
						}
					}
				}
			}

			public void handleInsert( String text )
			{
				// With no active function or no shown cue card, text goes only to a table insert
				// target. If none is set, the text is dropped here.
				if ( ADUIUtil.isEmpty(activeFuncName) || activeCueCard == null || !cuecardShown )
				{
					if ( expressionTable != null)
						ExpressionEditorPanel.this.insertToTable(text);
				}
				else
					activeCueCard.insertText( text );
			}
		};
		// Initial insertion target is the builder's expression field, which copy, cut and paste
		// act on until setInsertComponent is called.
		this.expressionComp = this.expBuilderPanel.expression;

		this.expBuilderPanel.setTitle( title );
		this.expBuilderPanel.setApplicationName( app.getName() );
		DataModel dataModel = app.getDataModel();
		BehaviorMap behaviorMap = app.getBehaviorMap();
		app.getSegmentManager();
		dataModel.getCustomerVariablesManager();
		// This combo lists customer variables without trend variables.
		this.expBuilderPanel.setCustomerVariableCombo( getCustVariables( dataModel) );
		//same as above, except PrimaryKey excluded
		Vector customerVars = getCustVariablesWithoutKey(dataModel);
		Vector trendVars = getTrendBoVariables(dataModel);
		// Each list is sorted on its own before appending, so trend entries follow the customer
		// names rather than being merged into their order.
		customerVars.addAll( trendVars );
		this.expBuilderPanel.setOptionCustomerVariableCombo( customerVars );
		GlobalVariablesManager globalVarManager = dataModel.getGlobalVariablesManager();
		this.expBuilderPanel.setGlobalVariableCombo( arrayToVector(globalVarManager.getVariableNames()) );
		this.expBuilderPanel.setBOBasedVariableCombo( getBoVariables(dataModel) );
		FunctionManager functionManager = dataModel.getFunctionManager();
		this.expBuilderPanel.setApplicationFunctionCombo( arrayToVector(functionManager.getFunctionNames()) );
		this.expBuilderPanel.setFieldCombo( getFields(dataModel) );
		this.expBuilderPanel.setStateCombo( arrayToVector(behaviorMap.getStateNames()) );
		this.expBuilderPanel.setOperatorCombo( ADUIUtil.getDataStrings( "ltOperators"));
		this.expBuilderPanel.setFunctionCombo( ADUIUtil.getDataStrings( "ltFunctions"));
		this.expBuilderPanel.setVariableCombo( ADUIUtil.getDataStrings( "ltVariables"));

		// disabled must not be null since its length is read; only "field", "state" and "function"
		// have an effect, and other strings are ignored.
		for (int i = 0; i < disabled.length; i++)
		{
			if (disabled[i].equals("field"))
				this.expBuilderPanel.setFieldEnabled( false);
			else if (disabled[i].equals("state"))
				this.expBuilderPanel.setStateEnabled( false);
			else if (disabled[i].equals("function"))
				this.expBuilderPanel.setApplicationFunctionEnabled( false);

		}
		// Builder above, cue-card area below; showCueCard and hideCueCard change only the lower
		// part.
		this.setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ));
		this.add( this.expBuilderPanel );
		this.add( this.cuecardPanel );
	}

	private Vector getCustVariables( DataModel dataModel)
	{
		Vector vect = new Vector();
		CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
		String[] varNames = custVarManager.getVariableNames();
		for (int i = 0; i < varNames.length; i++)
		{
		  String name = varNames[i];
		  // Each name from the customer variables manager must resolve to a definition, since
		  // getType is called without a null check.
		  VariableDefinition varDef = dataModel.findVariableByName( name );
		  if (varDef.getType().equalsIgnoreCase( "TrendVarDefinition"))
			continue;
		  vect.add( name );
		}
		// Strings sort in natural order, so uppercase names come before lowercase ones.
		Collections.sort( vect );
		return vect;
	}
	private Vector getCustVariablesWithoutKey( DataModel dataModel)
	{
		Vector vect = new Vector();
		CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
		String pkName = custVarManager.getPrimaryKeyVariableName();
		String[] varNames = custVarManager.getVariableNames();
		for (int i = 0; i < varNames.length; i++)
		{
		  String name = varNames[i];
		  VariableDefinition varDef = dataModel.findVariableByName( name );
		  if ( varDef.getType().equalsIgnoreCase( "TrendVarDefinition"))
			continue;
		  // Compared without case; a null primary key name makes equalsIgnoreCase return false, so
		  // then nothing is excluded.
		  if ( name.equalsIgnoreCase( pkName))
			continue;
		  vect.add( name );
		}
		Collections.sort( vect );
		return vect;
	}
	//get BO-based variables
	private Vector getBoVariables( DataModel dataModel)
	{
		// Scans every variable in the data model, not only customer variables, and expands each
		// trend variable with every configured property. With properties P and Q, trend T1 yields
		// T1.P and T1.Q, while non-trend variables add nothing.
		Vector trendProperties = ADUIUtil.getDataStrings( "expTrendProperties" );
		Vector boVect = new Vector();
		String[] varNames = dataModel.getVariableNames();
		for (int i = 0; i < varNames.length; i++)
		{
		  String name = varNames[i];
		  VariableDefinition varDef = dataModel.findVariableByName( name );
		  if ( varDef.getType().equalsIgnoreCase( "TrendVarDefinition"))
		  {
			for ( int j = 0; j < trendProperties.size(); j++ )
			{
				boVect.add( name + "." + trendProperties.get(j ));
			}
		  }
		}
		Collections.sort( boVect );
		return boVect;
	}
	//get trend bo variables ( .DataPointValue, .DataPointDate )
	private Vector getTrendBoVariables( DataModel dataModel)
	{
		ADUIUtil.getDataStrings( "expTrendProperties" );
		// Unlike getBoVariables, the suffixes are fixed, so each trend variable adds exactly two
		// entries.
		Vector boVect = new Vector();
		String[] varNames = dataModel.getVariableNames();
		for (int i = 0; i < varNames.length; i++)
		{
		  String name = varNames[i];
		  VariableDefinition varDef = dataModel.findVariableByName( name );
		  if ( varDef.getType().equalsIgnoreCase( "TrendVarDefinition"))
		  {
			boVect.add( name + ".DataPointValue" );
			boVect.add( name + ".DataPointDate" );
		  }
		}
		Collections.sort( boVect );
		return boVect;
	}

	private Vector getFields( DataModel dataModel)
	{
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		String[] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		// A set merges field names that occur in several formats or in both master and detail
		// records.
		HashSet fieldSet = new HashSet();
		TransactionMessageFormat xactionMesg = null;
		for (int i = 0; i < dataSourceNames.length; i++)
		{
			String name = dataSourceNames[i];
			xactionMesg = xactionManager.findTransactionMessageFormatByName(name);
			TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
			// A format may lack either record; a null one is skipped, but the format itself must
			// be found by name.
			if ( xactionRecord != null )
			{
				FieldDefinitionManager fieldManager = xactionRecord.getFieldDefinitionManager();
				String[] fieldNames = fieldManager.getFieldDefinitionNames();
				for (int j = 0; j < fieldNames.length; j++)
				{
					  fieldSet.add( fieldNames[j] );
				}
		    }
			xactionRecord = xactionMesg.getDetailRecordDefinition();
			if ( xactionRecord != null )
			{
				FieldDefinitionManager fieldManager = xactionRecord.getFieldDefinitionManager();
				String[] fieldNames = fieldManager.getFieldDefinitionNames();
				for (int j = 0; j < fieldNames.length; j++)
				{
					  fieldSet.add( fieldNames[j] );
				}
		    }
		}
		// The TreeSet sorts the merged names before they are copied into the Vector the combo
		// takes.
		TreeSet sortedSet = new TreeSet( fieldSet );
		Iterator it = sortedSet.iterator();
		Vector fieldVect = new Vector();
		while (it.hasNext())
		{
			fieldVect.add( it.next() );
		}
		return fieldVect;
	}

	private Vector arrayToVector( String[] strs )
	{
		// Copies into a new Vector before sorting, so the caller's array keeps its order.
		Vector vect = new Vector();
		for (int i = 0; i < strs.length; i++)
		{
		  vect.add( strs[i] );
		}
		Collections.sort( vect );
		return vect;
	}

	public JTable getOptionalTable()
	{
		// Delegates to the builder, which owns the optional table.
		return this.expBuilderPanel.getTable();
	}

	public void insertToTable( String text )
	{
		// Works only on a table set by setInsertComponent; its model must be a DefaultTableModel
		// or the cast fails.
		if ( this.expressionTable != null )
		{
		  int row = this.expressionTable.getSelectedRow();
		  int col = this.expressionTable.getSelectedColumn();
		  DefaultTableModel model = (DefaultTableModel) this.expressionTable.getModel();
		  // Needs a selected cell; with no selection getSelectedRow returns -1 and the text is
		  // dropped.
		  if ( (row >= 0) && (col >= 0) )
		  {
			// The editor component is null when no cell is being edited, and then nothing is
			// inserted. When present it must be a JTextField for the cast to work.
			JTextField comp = ( JTextField ) this.expressionTable.getEditorComponent();
			if ( comp != null )
			{
				int pos = comp.getCaretPosition();
				StringBuffer strBuffer = new StringBuffer( comp.getText() );
				// Inserts at the caret and moves the caret past the text, e.g. text "abc" with
				// caret 2 and insert "X" gives "abXc" with caret 3.
				comp.setText( strBuffer.insert( pos,text).toString() );
				comp.setCaretPosition( pos + text.length() );
			}
			// Stopping the edit commits the changed editor text into the cell's value.
			if ( this.expressionTable.isEditing() )
			  this.expressionTable.getCellEditor().stopCellEditing();
		  }
		}
	}

}
