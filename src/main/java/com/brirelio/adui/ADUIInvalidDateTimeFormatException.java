package com.brirelio.adui;

/**	Exception thrown when a user enters a date in a format not accepted.*/

	public class ADUIInvalidDateTimeFormatException extends ADUIInvalidDateTimeException{
	
		private String _dateString;
		private String _acceptedPattern;
		
		/**
		 * The message stays null here, so getMessage returns null.
		 */
		public ADUIInvalidDateTimeFormatException(String dateString, String acceptedPattern){
			_dateString=dateString;
			_acceptedPattern=acceptedPattern;
		}
		public ADUIInvalidDateTimeFormatException(String dateString, String acceptedPattern, String mesg){
			super(mesg);
			_dateString=dateString;
			_acceptedPattern=acceptedPattern;
		}
	
	}
