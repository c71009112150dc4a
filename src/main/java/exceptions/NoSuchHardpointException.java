package exceptions;

/**
 * This exception is thrown if the indicated hardpoint does not
 * exist in a list or thing like that.
 *
 *Want your own exception fill in the String with it.
 *
 */
public class NoSuchHardpointException extends IllegalArgumentException 
{

	private static final long serialVersionUID =    3928862716081163771L;

	public NoSuchHardpointException(){
	}
		
	/**
	 * This is unchecked, so callers need not declare it. The no-argument form has no message.
	 */
	public NoSuchHardpointException(String s){
		super(s);
	}

}
