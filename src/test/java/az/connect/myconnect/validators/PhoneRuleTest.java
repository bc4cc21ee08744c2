package az.connect.myconnect.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.uiregister.firststep.RegisterFirstStepFragment;

@RunWith(AppTestRunner.class)
public class PhoneRuleTest {

    @Test
    public void registrationPhoneRuleAcceptsAMobileNumberInTheMaskAndRefusesOthers() throws Exception {
        Phone phone = RegisterFirstStepFragment.class.getField("phoneEdit").getAnnotation(Phone.class);
        PhoneRule rule = new PhoneRule(phone);
        assertTrue(rule.isValid("+994 (50) 123-45-67"));
        assertFalse(rule.isValid("+994 (12) 123-45-67"));
        assertFalse(rule.isValid("+994 (50) 123-45-6"));
    }
}
