package exceptions;

/**
 * This exception is thrown if the element could not be found,
 * created, etc.
 */

public class ElementNotFoundException extends Exception 
{

	private static final long serialVersionUID =    3928862716081163771L;

	public ElementNotFoundException(String s){
		super(s);
	}
}
