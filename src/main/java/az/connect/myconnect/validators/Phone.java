/*
 * Marks a field for Saripaar to validate with PhoneRule at runtime. The sequence, messageResId and
 * message attributes set the validation order and the error text shown on failure.
 */
package az.connect.myconnect.validators;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@ValidateUsing(PhoneRule.class)
public @interface Phone {
    int sequence() default -1 ;
    String phoneNum() default "abc";
    int messageResId() default -1;
    String message() default "Wrong phone number format!";
}
