/*
 * Root of a data model. It hands out the customer-variable, global-variable, function and
 * message-format managers, and also offers variable lookup and name listing at the model level.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;

public interface DataModel extends ADCObject
{
  public CustomerVariablesManager getCustomerVariablesManager();

  public GlobalVariablesManager getGlobalVariablesManager();

  public FunctionManager getFunctionManager();

  public TransactionMessageFormatManager getTransactionMessageFormatManager();

  public VariableDefinition findVariableByName(String name);

  public String[] getVariableNames();
}
