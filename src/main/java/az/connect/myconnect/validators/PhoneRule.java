/*
 * Validates a phone field. It strips parentheses, dashes and spaces, then accepts only a
 * 13-character result whose characters at indexes 4 and 5 form one of five fixed two-digit
 * prefixes.
 */
package az.connect.myconnect.validators;

import com.mobsandgeeks.saripaar.AnnotationRule;

public class PhoneRule extends AnnotationRule<Phone, String> {


    /**
     * Creates a new {@link AnnotationRule} for the given annotation.
     *
     * @param rule The rule annotation.
     */
    public PhoneRule(Phone rule) {
        super(rule);
    }

    @Override
    public boolean isValid(String submittedText) {
        try {
            String phoneNum = submittedText.replaceAll("\\(","")
                    .replaceAll("\\)","")
                    .replaceAll("-","")
                    .replaceAll(" ","");
            // For example, "+994 (50) 123-45-67" becomes "+994501234567"; indexes 4 and 5 hold
            // "50" and the length is 13, so it passes.
            if (phoneNum.substring(4, 6).equals("50") || phoneNum.substring(4, 6).equals("51")
                    || phoneNum.substring(4, 6).equals("55") || phoneNum.substring(4, 6).equals("70")
                    || phoneNum.substring(4, 6).equals("77")) {
                System.out.println(phoneNum.length() + " - " + phoneNum);
                if (phoneNum.length() == 13) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {

            // A null input, or one shorter than six characters after stripping, throws in
            // replaceAll or substring and is reported here as invalid.
            return false;
        }
    }

}
