package exceptions;

/**
 * This exception is thrown if the indicated element does not
 * exist in a list or thing like that.
 *
 *Want your own exception fill in the String with it.
 *
 */
public class NoSuchElementException extends IllegalArgumentException 
{

	/**
	 * This is unchecked because it extends IllegalArgumentException. It is not
	 * java.util.NoSuchElementException, despite the same simple name.
	 */
	private static final long serialVersionUID =    3928862716081163771L;

	public NoSuchElementException(){
	}
	public NoSuchElementException(String s)
	{
		super(s);
	}
}
